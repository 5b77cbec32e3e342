@file:JvmName("AppDatabaseKt")

package com.example.project70.model.room

/**
 * Asset path passed to createFromAsset; the file must exist under assets.
 */
const val EMBEDDED_DATABASE_FILE_NAME = "embedded.db"
