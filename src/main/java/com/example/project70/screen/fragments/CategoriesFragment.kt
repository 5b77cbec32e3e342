/*
 * Shows categories in a vertical list: onCreateView inflates the layout and wires a
 * LinearLayoutManager and a CategoryAdapter into the recycler, and the adapter gets the Presenter
 * taken from the Toothpick scope named APP. The fragment loads no data itself; what the list shows
 * is up to the adapter and presenter.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.R
import com.example.project70.presenter.Presenter
import com.example.project70.screen.fragments.adapter.CategoryAdapter
import toothpick.Scope
import toothpick.Toothpick

class CategoriesFragment: Fragment() {

    private lateinit var lm: RecyclerView.LayoutManager
    private lateinit var categoriesAdapter: CategoryAdapter

    private var rv: RecyclerView? = null

    /**
     * Resolved at construction, so the presenter exists before onCreateView builds the adapter.
     */
    private val scope: Scope = Toothpick.openScopes("APP")
    private val presenter = scope.getInstance(Presenter::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_categories, container,false)

        initRecycler(view)

        return view
    }

    private fun initRecycler(rootView: View) = rootView.apply {
            lm = LinearLayoutManager(this@CategoriesFragment.context)

            categoriesAdapter = CategoryAdapter(presenter)
            findViewById<RecyclerView>(R.id.fragment_categories_recycler).apply {
                layoutManager = lm
                adapter = categoriesAdapter
                rv = this
            }
        }

    companion object {

        /**
         * Takes no arguments and returns a fresh fragment on each call.
         */
        fun newInstance(): CategoriesFragment {
            return CategoriesFragment()
        }
    }
}
