package com.example.project70.utils

import android.content.Context

/**
 * Bound in the "APP" scope by AppModule, which gives it the application context.
 */
class ResourceManager(context: Context)
