package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch

/**
 * Shows the recipes of one category, taken from the arguments, which Android restores with the
 * fragment.
 */
class SomeRecipesFragment : BaseRecipesFragment() {

  private val category: String
    get() = requireArguments().getString(CATEGORY)!!

  companion object {
    private const val CATEGORY = "category"

    fun newInstance(category: String) = SomeRecipesFragment().apply {
      arguments = Bundle().apply { putString(CATEGORY, category) }
    }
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
