/*
 * Lists recently viewed recipes. After the base fragment sets up its views, a coroutine loads the
 * last-seen recipes from the database and hands them to the adapter, newest first. When the list
 * is empty, it shows the nothing-to-show message.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch
import com.example.project70.R

class RecentFragment : BaseRecipesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launch {
            // Sorting by descending lastTimeSeen turns the values 100, 300, 200 into 300, 200,
            // 100.
            val lastSeen = db.recipeDao().getLastSeenRecipes().sortedByDescending { it.lastTimeSeen }
            recipesAdapter.setAdapterList(lastSeen)

            if (lastSeen.isEmpty()) {
                infoText.text = getString(R.string.nothing_to_show_text)
                infoText.visibility = View.VISIBLE
            } else {
                infoText.visibility = View.GONE
            }
        }
    }

    companion object {
        fun newInstance(): RecentFragment {
            return RecentFragment()
        }
    }
}
