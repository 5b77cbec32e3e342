/*
 * Searches recipes whose name contains a given text. findRecipeByString stores the text and fills
 * the adapter from a coroutine. onResume runs the same search again with the stored text.
 */
package com.example.project70.screen.fragments

import android.view.View
import kotlinx.coroutines.launch

class SearchByNameFragment : BaseRecipesFragment() {

    private lateinit var searchText: String

    override fun onResume() {
        super.onResume()
        // searchText is lateinit, so findRecipeByString must run before the first onResume, or
        // reading it throws UninitializedPropertyAccessException.
        findRecipeByString(searchText)
    }

    fun findRecipeByString(text: String) {
        searchText = text
        launch {
            // The text is wrapped as a substring pattern, so "soup" becomes "%soup%".
            recipesAdapter.setAdapterList(db.recipeDao().getByName("%$text%"))
            if (recipesAdapter.size() == 0) {
                infoText.visibility = View.VISIBLE
            } else {
                infoText.visibility = View.GONE
            }
        }
    }

    companion object {
        fun newInstance(): SearchByNameFragment {
            return SearchByNameFragment()
        }
    }
}
