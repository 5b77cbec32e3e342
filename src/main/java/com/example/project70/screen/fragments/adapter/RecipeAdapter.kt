/*
 * Shows recipe cards, each with a title and a background image loaded by Glide, and sends the
 * tapped recipe to the Presenter. The list starts empty and is replaced as a whole by
 * setAdapterList, which redraws every row.
 */
package com.example.project70.screen.fragments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.project70.R
import com.example.project70.model.room.Recipe
import com.example.project70.presenter.Presenter

class RecipeAdapter(val presenter: Presenter) : RecyclerView.Adapter<RecipeAdapter.RecipeViewHolder>() {

  private var adapterList: List<Recipe> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
      val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.card_recipe, parent, false)
      return RecipeViewHolder(v)

  }

  override fun getItemCount() = adapterList.size

  override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
    // One leading and one trailing dot are stripped, so ".Soup." shows as "Soup"; dots inside the
    // name stay.
    holder.title.text = adapterList[position].name.removePrefix(".").removeSuffix(".")

    // A quarter-size thumbnail appears first, and no_image_back replaces the image if loading
    // fails.
    Glide.with(holder.backgroundImage)
      .load(adapterList[position].imageUrl)
      .error(R.drawable.no_image_back)
      .thumbnail(0.25f)
      .into(holder.backgroundImage)

    // Only the title text reacts to taps, not the image.
    holder.title.setOnClickListener {
      presenter.recipeSelected(adapterList[position])
    }

  }

  fun setAdapterList(newList: List<Recipe>) {
    adapterList = newList
    // The whole list is swapped with no diff of old and new rows, so every row is rebound.
    notifyDataSetChanged()
  }

  fun size() = adapterList.size

  inner class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<TextView>(R.id.card_search_text)!!
    val backgroundImage = itemView.findViewById<ImageView>(R.id.card_recipe_backgroundImage)!!
  }
}
