/*
 * Holds in-memory app data: a fixed list of thirteen recipe categories with Russian titles and
 * drawables, and an ingredients list that has no value until something assigns it.
 */
package com.example.project70.model.app

import com.example.project70.R

object MockData {
    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var ingredientsList: List<String>

    /**
     * The list keeps this order, and because it is a var the whole list can be replaced.
     */
    var categoriesList = listOf(
            Category("Основные блюда", R.drawable.category_osnovnie),
            Category("Супы", R.drawable.category_soupi),
            Category("Салаты", R.drawable.category_salati),
            Category("Паста и пицца", R.drawable.category_pizza),
            Category("Завтраки", R.drawable.category_zavtraki),
            Category("Закуски", R.drawable.category_zakuski),
            Category("Сэндвичи", R.drawable.category_sendvich),
            Category("Выпечка и десерты", R.drawable.category_vipechka),
            Category("Соусы и маринады", R.drawable.category_sousi),
            Category("Ризотто", R.drawable.category_rizotto),
            Category("Напитки", R.drawable.category_napitki),
            Category("Заготовки", R.drawable.category_zagotovki),
            Category("Бульоны", R.drawable.category_bulion)
    )
}
