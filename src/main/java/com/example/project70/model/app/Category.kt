/*
 * Pairs a category's display title with a drawable resource ID for its image.
 */
package com.example.project70.model.app

data class Category(val title: String, val imageResource: Int)
