/*
 * Fills the shared recipe grid with favorite recipes from the database and shows a nothing-to-show
 * message when that list is empty.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.View
import com.example.project70.R
import kotlinx.coroutines.launch

class FavoritesFragment : BaseRecipesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on Main in the base scope, so views are updated directly here.
        launch {
            recipesAdapter.setAdapterList(db.recipeDao().getFavoriteRecipes())
            if (recipesAdapter.size() == 0) {
                infoText.text = getString(R.string.nothing_to_show_text)
                infoText.visibility = View.VISIBLE
            } else {
                infoText.visibility = View.GONE
            }
        }
    }

    companion object {

        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }
}
