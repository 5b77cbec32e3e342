@file:JvmName("ProjectApplicationKt")

package com.example.project70

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spannable
import androidx.annotation.StringRes

/**
 * T must be an Activity class declared in the manifest, otherwise startActivity throws.
 */
inline fun <reified T> Context.launchActivity() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

fun Context.getHtmlText(@StringRes resId: Int): Spannable {
    // The flag-taking overload exists only from API 24; older devices use the deprecated
    // single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The cast assumes fromHtml returns a Spannable and fails at runtime if it does not.
        Html.fromHtml(getText(resId).toString(), Html.FROM_HTML_MODE_LEGACY) as Spannable
    } else {
        Html.fromHtml(getText(resId).toString()) as Spannable
    }
}
