/*
 * Lets the user build a list of up to six ingredients, shown in a RecyclerView backed by
 * WhatsToCookAdapter. onCreateView sets up the recycler before wiring the add button, since the
 * button's listener reads the adapter, which must already be assigned. The Presenter comes from
 * the Toothpick scope "APP" and is handed to the adapter.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.R
import com.example.project70.presenter.Presenter
import com.example.project70.screen.fragments.adapter.WhatsToCookAdapter
import toothpick.Toothpick

class WhatToCookFragment : Fragment() {

  companion object {
    fun newInstance() = WhatToCookFragment()
  }

  private lateinit var whatsToCookAdapter: WhatsToCookAdapter
  private lateinit var rv: RecyclerView
  private lateinit var lm: RecyclerView.LayoutManager

  /**
   * Both fields are set when the fragment object is built, so the Presenter must already be
   * available from this scope before any new instance is created.
   */
  private val scope = Toothpick.openScopes("APP")
  private val presenter = scope.getInstance(Presenter::class.java)

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_what_to_cook, container, false)

    initRecycler(rootView)

    initViews(rootView)

    return rootView
  }

  private fun initViews(rootView: View) {
    rootView.findViewById<Button>(R.id.fragment_whats_to_cook_addButton).setOnClickListener {
      // The cap is checked first: once six entries exist, a tap shows a toast saying the
      // ingredient list is full, whatever the text field holds.
      if (whatsToCookAdapter.size() < 6) {
        // The trimmed text needs at least two characters: " a " trims to "a" and is ignored, while
        // "egg" is added and the field is cleared.
        if (rootView.findViewById<EditText>(R.id.fragment_whats_to_cook_editText).text.toString().trim().length > 1) {
          whatsToCookAdapter.addIngredient(
            rootView.findViewById<EditText>(R.id.fragment_whats_to_cook_editText).text.toString().trim()
          )
          rootView.findViewById<EditText>(R.id.fragment_whats_to_cook_editText).text.clear()
        }
      } else {
        Toast.makeText(context, "Список ингредиентов заполнен.", Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun initRecycler(rootView: View) {
    lm = LinearLayoutManager(context)
    whatsToCookAdapter = WhatsToCookAdapter(presenter)

    rv = rootView.findViewById<RecyclerView>(R.id.fragment_whats_to_cook_recycler)
    rv.apply {
      layoutManager = lm
      adapter = whatsToCookAdapter
    }
  }
}
