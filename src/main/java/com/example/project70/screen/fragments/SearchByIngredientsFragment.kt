/*
 * Shows recipes that match up to six ingredients, which it receives through the fragment
 * arguments. When the view is created it hides the floating action button. A coroutine then runs
 * one six-pattern DAO query, fills the adapter, and shows infoText only when no recipe came back.
 * newInstance is the only code shown that fills the arguments bundle.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch

/**
 * The list travels in the arguments, so Android restores it when it recreates the fragment.
 */
class SearchByIngredientsFragment : BaseRecipesFragment() {

    /**
     * Reads the arguments again on every access. The !! throws if the fragment was created without
     * newInstance, because then the key is missing.
     */
    private val ingredientsList: List<String>
        get() = requireArguments().getStringArrayList(INGREDIENTS)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.hideFab()
        launch {
            chooseFunctionDependsOfIngredientsNumber()
            // Runs only after the suspending query has filled the adapter, so the size it checks
            // reflects the new results.
            if (recipesAdapter.size() == 0) {
                infoText.visibility = View.VISIBLE
            } else {
                infoText.visibility = View.GONE
            }
        }
    }

    /**
     * Wraps each ingredient in % and fills the unused slots of the six-slot query with "%%". As a
     * LIKE pattern, "%%" matches any non-null text. For example, ["egg", "milk"] becomes "%egg%",
     * "%milk%" and four "%%". Lists longer than six use only their first six items. An empty list
     * falls into else, where ingredientsList[0] throws IndexOutOfBoundsException.
     */
    private suspend fun chooseFunctionDependsOfIngredientsNumber() {
        when (ingredientsList.size) {
            1 -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%%", "%%", "%%", "%%", "%%"
                )
            )

            2 -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%" + ingredientsList[1] + "%",
                    "%%", "%%", "%%", "%%"
                )
            )

            3 -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%" + ingredientsList[1] + "%",
                    "%" + ingredientsList[2] + "%",
                    "%%", "%%", "%%"
                )
            )

            4 -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%" + ingredientsList[1] + "%",
                    "%" + ingredientsList[2] + "%",
                    "%" + ingredientsList[3] + "%",
                    "%%", "%%"
                )
            )

            5 -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%" + ingredientsList[1] + "%",
                    "%" + ingredientsList[2] + "%",
                    "%" + ingredientsList[3] + "%",
                    "%" + ingredientsList[4] + "%",
                    "%%"
                )
            )

            else -> recipesAdapter.setAdapterList(
                db.recipeDao().getByIngredients(
                    "%" + ingredientsList[0] + "%",
                    "%" + ingredientsList[1] + "%",
                    "%" + ingredientsList[2] + "%",
                    "%" + ingredientsList[3] + "%",
                    "%" + ingredientsList[4] + "%",
                    "%" + ingredientsList[5] + "%"
                )
            )
        }
    }

    companion object {
        private const val INGREDIENTS = "ingredients"

        fun newInstance(ingredientsList: List<String>): SearchByIngredientsFragment {
            return SearchByIngredientsFragment().apply {
                // putStringArrayList needs an ArrayList, so the list is copied into one. Later
                // changes to the caller's list therefore do not reach the fragment.
                arguments = Bundle().apply { putStringArrayList(INGREDIENTS, ArrayList(ingredientsList)) }
            }
        }
    }
}
