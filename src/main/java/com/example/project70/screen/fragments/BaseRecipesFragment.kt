/*
 * Shared base for recipe list screens: it inflates a two-column grid RecyclerView backed by a
 * RecipeAdapter, plus a text view for an empty-state message, and exposes the adapter, Presenter
 * and AppDatabase to subclasses. Presenter and database come from the Toothpick scope named APP
 * when the fragment is constructed. Subclasses fill the adapter from coroutines in this fragment's
 * Main scope, after onCreateView has set the lateinit views.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.R
import com.example.project70.model.room.AppDatabase
import com.example.project70.presenter.Presenter
import com.example.project70.screen.fragments.adapter.RecipeAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import toothpick.Scope
import toothpick.Toothpick
import kotlin.coroutines.CoroutineContext

abstract class BaseRecipesFragment: Fragment(), CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child from cancelling its siblings or the job itself.
     */
    private val job = SupervisorJob()

    /**
     * Subclass coroutines start on Main, so they may touch views directly; those still running
     * when the view is destroyed are cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var lm: GridLayoutManager
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    internal lateinit var recipesAdapter: RecipeAdapter

    private var rv: RecyclerView? = null

    private val scope: Scope = Toothpick.openScopes("APP")
    internal val presenter = scope.getInstance(Presenter::class.java)
    internal val db = scope.getInstance(AppDatabase::class.java)

    internal lateinit var infoText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_recipes_base, container, false)

        initRecycler(view)

        infoText = view.findViewById(R.id.fragment_recipes_nothingToShowText)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the children are cancelled, so the job stays active and coroutines launched after
        // the view is recreated still run.
        job.cancelChildren()
    }

    private fun initRecycler(rootView: View) = rootView.apply {
        // Two columns per row.
        lm = GridLayoutManager(this@BaseRecipesFragment.context, 2)

        recipesAdapter = RecipeAdapter(presenter)
        findViewById<RecyclerView>(R.id.fragment_recipes_recycler).apply {
            layoutManager = lm
            adapter = recipesAdapter
            rv = this
        }
    }
}
