/*
 * Robolectric tests of the recipe screen as reached from name search, a category list, and the
 * favourites and recent pages, plus activity recreation and early teardown. The open helper waits
 * for a card title to be bound and taps it. It then waits until the instructions text is filled,
 * which happens only at the end of RecipeFragment's database coroutine. The back helper presses
 * back and runs the looper until the expected fragment class is on top. The expected titles, steps
 * and ingredients depend on the recipes stored in the app's database.
 */
package com.example.project70

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.fragments.MainCategoriesFragment
import com.example.project70.screen.fragments.RecipeFragment
import com.example.project70.screen.fragments.SearchByIngredientsFragment
import com.example.project70.screen.fragments.SearchByNameFragment
import com.example.project70.screen.fragments.SomeRecipesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeScreenTest : AppTest() {

    /** Taps the title of the card [title] in [recycler] and waits for the recipe screen's steps. */
    private fun MainActivity.open(recycler: RecyclerView, title: String): View {
        waitUntil { titles(recycler).contains(title) }
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.card_search_text) }
            .first { it.text == title }.performClick()
        // The instructions are set last in the fragment's coroutine, so non-empty text means the
        // last-seen stamp and the favourite label are already done.
        waitUntil { (currentFragment() as? RecipeFragment)?.view?.text(R.id.fragment_recipe_instructions)?.isNotEmpty() == true }
        return currentFragment()!!.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.openSoups() {
        val categories = findViewById<RecyclerView>(R.id.fragment_categories_recycler)
        waitUntil { categories.childCount > 1 }
        // Adapter position 1 is the soups category, which RecipesTest checks by its title.
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { currentFragment() is SomeRecipesFragment }
    }

    private fun MainActivity.back(to: Class<*>) {
        onBackPressed()
        waitUntil { to.isInstance(currentFragment()) }
    }

    @Test
    fun recipeTitleFromSearchOpensTheRecipeAndCollapsesSearch() {
        val main = startMain()
        main.searchItem().expandActionView()
        (main.searchItem().actionView as SearchView).setQuery("борщ", false)
        waitUntil { main.currentFragment() is SearchByNameFragment }

        val recipe = main.open(main.shownRecipes(), "Борщ")
        // Opening a recipe from search must collapse the search view.
        assertFalse(main.searchItem().isActionViewExpanded)
        assertEquals("Борщ", recipe.text(R.id.fragment_recipe_name))
        assertEquals(
            "1. Сварите бульон из говядины.\n2. Добавьте картофель и капусту.\n" +
                "3. Обжарьте свеклу, морковь и лук и положите в суп.",
            recipe.text(R.id.fragment_recipe_instructions)
        )
        assertTrue(recipe.text(R.id.fragment_recipe_ingredients).contains("свекла 2 шт."))
        assertTrue(recipe.isShown(R.id.fragment_recipe_nutrition))

        main.back(SearchByNameFragment::class.java)
    }

    @Test
    fun favouriteMarkedOnTheRecipeScreenIsListedUntilUnmarked() {
        val main = startMain()
        main.openSoups()
        val button = main.open(main.shownRecipes(), "Щи из свежей капусты")
            .findViewById<TextView>(R.id.fragment_recipe_favoriteButton)
        // This recipe has no nutrition, so the field is hidden, unlike the borscht opened from
        // search.
        assertFalse(main.currentFragment()!!.view!!.isShown(R.id.fragment_recipe_nutrition))
        val unmarked = button.text.toString()
        button.performClick()
        // The label changes only after the database write, so waiting for it places the later
        // steps after the write.
        waitUntil { button.text != unmarked }
        main.back(SomeRecipesFragment::class.java)
        main.back(MainCategoriesFragment::class.java)

        // Page 1 of the categories pager lists the favourites.
        val favourites = main.tab(1).findViewById<RecyclerView>(R.id.fragment_recipes_recycler)
        waitUntil { titles(favourites).isNotEmpty() }
        assertEquals(listOf("Щи из свежей капусты"), titles(favourites))

        val again = main.open(favourites, "Щи из свежей капусты").findViewById<TextView>(R.id.fragment_recipe_favoriteButton)
        // The state is read back from the database, so the mark survives leaving the screen and
        // coming back.
        assertTrue(again.text != unmarked)
        again.performClick()
        waitUntil { again.text == unmarked }
        main.back(MainCategoriesFragment::class.java)
        val page = main.tab(1)
        // Unmarking the only favourite empties the list and shows the info text.
        waitUntil { page.isShown(R.id.fragment_recipes_nothingToShowText) }
        assertEquals(0, page.findViewById<RecyclerView>(R.id.fragment_recipes_recycler).adapter!!.itemCount)
    }

    @Test
    fun recentListsTheOpenedRecipesNewestFirst() {
        val main = startMain()
        main.openSoups()
        main.open(main.shownRecipes(), "Уха")
        main.back(SomeRecipesFragment::class.java)
        // The sleep keeps the two last-seen stamps a few milliseconds apart, so their order is
        // defined.
        Thread.sleep(5)
        main.open(main.shownRecipes(), "Борщ")
        main.back(SomeRecipesFragment::class.java)
        main.back(MainCategoriesFragment::class.java)

        val recent = main.tab(2).findViewById<RecyclerView>(R.id.fragment_recipes_recycler)
        waitUntil { titles(recent).size >= 2 }
        // take(2) leaves room for further entries after these two.
        assertEquals(listOf("Борщ", "Уха"), titles(recent).take(2))
    }

    @Test
    fun resultAndRecipeScreensAreRestoredWhenTheActivityIsRecreated() {
        // As on rotation: Android makes the screens on the back stack anew, then the app shows the
        // categories.
        val main = startMain()
        main.tab(3).add("свекла")
        main.findViewById<View>(R.id.app_Fab).performClick()
        waitUntil { main.currentFragment() is SearchByIngredientsFragment }
        // recreate destroys the activity and builds a new one, and controller.get() then returns
        // the new instance.
        controller.recreate()
        val again = controller.get()
        waitUntil { again.currentFragment() is MainCategoriesFragment }

        again.openSoups()
        again.open(again.shownRecipes(), "Уха")
        controller.recreate()
        waitUntil { controller.get().currentFragment() is MainCategoriesFragment }
    }

    @Test
    fun leavingBeforeTheFavouritesAndRecentListsLoadCrashesNothing() {
        startMain()
        // The activity is torn down at once, while the favourites and recent loads are still
        // pending. The wait then runs the looper for two seconds so that any late callback runs,
        // and AppTest's teardown fails the test if one threw.
        controller.pause().stop().destroy()
        val end = System.currentTimeMillis() + 2_000
        waitUntil { System.currentTimeMillis() > end }
    }
}
