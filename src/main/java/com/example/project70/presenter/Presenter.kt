/*
 * Routes actions from fragments to the one attached MainActivity. Each call goes through a
 * nullable reference, so between detachActivity and the next attachActivity the calls do nothing.
 */
package com.example.project70.presenter

import com.example.project70.model.room.Recipe
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.fragments.RecipeFragment
import com.example.project70.screen.fragments.SomeRecipesFragment

import javax.inject.Inject

class Presenter @Inject constructor() {

    private var activity: MainActivity? = null

    fun attachActivity(mainActivity: MainActivity) {
        this.activity = mainActivity
    }

    fun detachActivity() {
        activity = null
    }

    /**
     * The ad is requested first, then the recipe screen is pushed, and then the search field is
     * collapsed.
     */
    fun recipeSelected(recipe: Recipe) {
        activity?.showInterstitialAd()
        activity?.addNewFragment(RecipeFragment.newInstance(recipe))
        activity?.clearSearchView()
    }

    fun categoryButtonClicked(category: String) {
        activity?.addNewFragment(SomeRecipesFragment.newInstance(category))
    }

    fun showFab() {
        activity?.showFab()
    }

    fun hideFab() {
        activity?.hideFab()
    }
}
