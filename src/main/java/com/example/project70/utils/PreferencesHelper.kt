package com.example.project70.utils

import android.content.Context

/**
 * Keeps the first-launch flag in the app's SharedPreferences; true until it is set to false.
 */
class PreferencesHelper(context: Context) {

    private val preferences = context.getSharedPreferences("project70_preferences", Context.MODE_PRIVATE)

    fun isThisTheFirstLaunch() = preferences.getBoolean(FIRST_LAUNCH, true)

    fun setThisTheFirstLaunch(isFirstLaunch: Boolean) {
        preferences.edit().putBoolean(FIRST_LAUNCH, isFirstLaunch).apply()
    }

    companion object {
        private const val FIRST_LAUNCH = "is_first_launch"
    }
}
