package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch

/**
 * Shows the recipes of one category, taken from the constructor argument.
 */
class SomeRecipesFragment(private val category: String) : BaseRecipesFragment() {

  companion object {
    fun newInstance(category: String) = SomeRecipesFragment(category)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Loads the category's recipes from the database in a coroutine and hands the whole list to
    // the adapter.
    launch {
      recipesAdapter.setAdapterList(db.recipeDao().getRecipesByCategory(category))
    }
  }

}
