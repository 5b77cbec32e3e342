/*
 * Holds top-level helpers that the test classes in this package share, together with Robolectric
 * tests of category lists, name search and the what-to-cook ingredient search. tab moves the
 * categories pager and takes the page's fragment from the adapter. add types into the ingredient
 * field and taps the add button. The tests check result ordering, the minimum query length, the
 * info text for no results, trimming and limits on ingredients, and how the floating button and
 * the search item trade places with the ingredient list.
 */
package com.example.project70

import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.fragments.MainCategoriesFragment
import com.example.project70.screen.fragments.SearchByIngredientsFragment
import com.example.project70.screen.fragments.SearchByNameFragment
import com.example.project70.screen.fragments.SomeRecipesFragment
import com.example.project70.screen.fragments.WhatToCookFragment
import com.google.android.material.bottomappbar.BottomAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The search item is found on the bottom app bar's menu.
 */
fun MainActivity.searchItem(): MenuItem = findViewById<BottomAppBar>(R.id.app_bottomAppBar).menu.findItem(R.id.action_search)

/**
 * This throws if no fragment or view is current, so callers wait for the screen first.
 */
fun MainActivity.shownRecipes(): RecyclerView = currentFragment()!!.view!!.findViewById(R.id.fragment_recipes_recycler)

/** Opens the categories' page [page] and returns the fragment on it. */
fun MainActivity.tab(page: Int): View {
    val pager = findViewById<ViewPager>(R.id.fragment_main_categories_viewPager)
    pager.currentItem = page
    // instantiateItem returns the fragment the adapter holds for that page, or makes one, so its
    // view may not exist yet.
    val fragment = (pager.adapter!!.instantiateItem(pager, page) as androidx.fragment.app.Fragment)
    waitUntil { fragment.view != null }
    return fragment.view!!
}

/** Types [ingredient] on the "what to cook" page and taps its add button. */
fun View.add(ingredient: String) {
    findViewById<EditText>(R.id.fragment_whats_to_cook_editText).setText(ingredient)
    findViewById<View>(R.id.fragment_whats_to_cook_addButton).performClick()
    waitUntil { true }
}

@RunWith(RobolectricTestRunner::class)
class RecipesTest : AppTest() {

    @Test
    fun categoryTapShowsItsRecipesBestRatingFirst() {
        val main = startMain()
        val categories = main.findViewById<RecyclerView>(R.id.fragment_categories_recycler)
        waitUntil { categories.childCount > 1 }
        val card = categories.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Супы", card.findViewById<TextView>(R.id.card_categories_title).text)

        card.performClick()
        // Both conditions are needed, because the fragment appears before its adapter has bound
        // any rows.
        waitUntil { main.currentFragment() is SomeRecipesFragment && main.shownRecipes().childCount > 0 }
        // ratings "10", "9.5" and "8": ordered as numbers, not as text
        assertEquals(listOf("Борщ", "Щи из свежей капусты", "Уха"), titles(main.shownRecipes()))
    }

    @Test
    fun searchByNameStartsAtTwoCharactersAndShowsInfoTextForNoMatch() {
        val main = startMain()
        main.searchItem().expandActionView()
        val search = main.searchItem().actionView as SearchView
        // One character leaves the categories screen in place.
        search.setQuery("б", false)
        waitUntil { true }
        assertTrue(main.currentFragment() is MainCategoriesFragment)

        search.setQuery("бли", false)
        // Three characters is past the two-character threshold, so the name search appears.
        waitUntil { main.currentFragment() is SearchByNameFragment && main.shownRecipes().childCount > 0 }
        assertEquals(listOf("Блины"), titles(main.shownRecipes()))
        assertFalse(main.currentFragment()!!.view!!.isShown(R.id.fragment_recipes_nothingToShowText))

        search.setQuery("ананас", false)
        // With no match, the fragment stays and shows the info text over an empty adapter.
        waitUntil { main.currentFragment()!!.view!!.isShown(R.id.fragment_recipes_nothingToShowText) }
        assertEquals(0, main.shownRecipes().adapter!!.itemCount)
    }

    private fun View.ingredients(): List<String> {
        val recycler = findViewById<RecyclerView>(R.id.fragment_whats_to_cook_recycler)
        // The wait lasts until every item has a laid-out child, so reading the children returns
        // the whole list.
        waitUntil { recycler.childCount == recycler.adapter!!.itemCount }
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.card_whats_to_cook_ingredientText).text.toString()
        }
    }

    private fun MainActivity.fabShown() = findViewById<View>(R.id.app_Fab).visibility == View.VISIBLE

    @Test
    fun whatToCookAddsAndRemovesIngredientsAndSwitchesFabWithSearch() {
        val main = startMain()
        val page = main.tab(3)
        // The surrounding spaces are trimmed before the ingredient is listed.
        page.add("  картофель ")
        assertEquals(listOf("картофель"), page.ingredients())
        waitUntil { main.fabShown() }
        // While ingredients are listed, the floating button is shown and the search item is
        // hidden.
        assertFalse(main.searchItem().isVisible)

        // This call is only a wait for layout after the add, so that child 0 exists before it is
        // tapped.
        page.ingredients()
        val recycler = page.findViewById<RecyclerView>(R.id.fragment_whats_to_cook_recycler)
        // The close image on a card removes that ingredient.
        recycler.getChildAt(0).findViewById<View>(R.id.card_whats_to_cook_closeImage).performClick()
        assertEquals(emptyList<String>(), page.ingredients())
        waitUntil { !main.fabShown() }
        assertTrue(main.searchItem().isVisible)
    }

    @Test
    fun whatToCookTakesTwoCharactersAtLeastAndSixIngredientsAtMost() {
        val page = startMain().tab(3)
        val field = page.findViewById<EditText>(R.id.fragment_whats_to_cook_editText)
        // " а " trims to one character, which is rejected and left untouched in the field.
        page.add(" а ")
        assertEquals(emptyList<String>(), page.ingredients())
        assertEquals(" а ", field.text.toString())

        val six = listOf("лук", "соль", "мука", "рис", "сыр", "уксус")
        six.forEach { page.add(it) }
        // Each accepted ingredient clears the field.
        assertEquals("", field.text.toString())
        page.add("сахар")
        // A seventh ingredient is refused with a toast, and the count stays at six.
        assertEquals(6, page.findViewById<RecyclerView>(R.id.fragment_whats_to_cook_recycler).adapter!!.itemCount)
        assertEquals("Список ингредиентов заполнен.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fabFindsTheRecipesHoldingEveryIngredient() {
        val main = startMain()
        val page = main.tab(3)
        page.add("картофель")
        page.add("свекла")
        waitUntil { main.fabShown() }
        main.findViewById<View>(R.id.app_Fab).performClick()
        // Results are compared as a set, so their order does not matter here.
        waitUntil { main.currentFragment() is SearchByIngredientsFragment && main.shownRecipes().childCount > 0 }
        // Щи, Уха and Оливье hold potatoes but no beetroot
        assertEquals(setOf("Борщ", "Винегрет", "Селедка под шубой"), titles(main.shownRecipes()).toSet())
        // The floating button hides once the results screen is shown.
        waitUntil { !main.fabShown() }
    }

    @Test
    fun ingredientsThatNoRecipeHoldsShowTheInfoText() {
        val main = startMain()
        // An ingredient that no recipe holds still enables the floating button.
        main.tab(3).add("ананас")
        waitUntil { main.fabShown() }
        main.findViewById<View>(R.id.app_Fab).performClick()
        waitUntil {
            main.currentFragment() is SearchByIngredientsFragment &&
                main.currentFragment()!!.view?.isShown(R.id.fragment_recipes_nothingToShowText) == true
        }
        assertEquals(0, main.shownRecipes().adapter!!.itemCount)
    }
}
