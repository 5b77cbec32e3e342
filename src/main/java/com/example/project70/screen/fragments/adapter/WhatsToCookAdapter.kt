/*
 * Keeps the entered ingredients in a mutable list and shows each one with a close icon. After
 * every change it tells the Presenter to show the floating button while the list has entries, or
 * to hide it when the list is empty. addIngredient appends an ingredient and publishes the list to
 * MockData.ingredientsList. Tapping a row's close icon removes that ingredient.
 */
package com.example.project70.screen.fragments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.R
import com.example.project70.model.app.MockData
import com.example.project70.presenter.Presenter

class WhatsToCookAdapter(val presenter: Presenter) : RecyclerView.Adapter<WhatsToCookAdapter.WhatsToCookViewHolder>() {

  /**
   * Only this adapter changes the list. The fragment reads its size through size() to enforce the
   * six-item cap.
   */
  private val adapterList = mutableListOf<String>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsToCookViewHolder {
      val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.card_whats_to_cook, parent, false)
      return WhatsToCookViewHolder(v)

  }

  override fun getItemCount() = adapterList.size

  override fun onBindViewHolder(holder: WhatsToCookViewHolder, position: Int) {
    holder.title.text = adapterList[position]

    holder.closeImage.setOnClickListener {
      // Removing one item shifts the indices of later items, so the full refresh rebinds every
      // remaining row with its new position.
      adapterList.removeAt(position)
      notifyDataSetChanged()
      switchFabVisibility()
    }

  }

  fun addIngredient(ingredient: String) {
    adapterList.add(ingredient)
    MockData.ingredientsList = adapterList
    // The new item sits at the last index
    notifyItemInserted(adapterList.size - 1)
    switchFabVisibility()
  }

  fun size() = adapterList.size

  private fun switchFabVisibility() {
    if (adapterList.size > 0) presenter.showFab() else presenter.hideFab()
  }

  inner class WhatsToCookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<TextView>(R.id.card_whats_to_cook_ingredientText)!!
    val closeImage = itemView.findViewById<ImageView>(R.id.card_whats_to_cook_closeImage)!!
  }
}
