/*
 * Holds the name of the application-wide Toothpick scope opened at startup.
 */
package com.example.project70.DI

object Scopes {
    const val APP = "APP"
}
