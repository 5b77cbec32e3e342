/*
 * Lists the categories from MockData.categoriesList, alternating two card layouts by position, and
 * passes a tapped card's title to the Presenter. getItemViewType picks the layout and
 * onCreateViewHolder inflates the matching one. Both layouts share one ViewHolder, so both must
 * contain the same view IDs.
 */
package com.example.project70.screen.fragments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.R
import com.example.project70.model.app.Category
import com.example.project70.model.app.MockData
import com.example.project70.presenter.Presenter

class CategoryAdapter(val presenter: Presenter) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

  /**
   * Only the ordinals are used, as view type integers: NORMAL is 0 and REVERS is 1.
   */
  private enum class CategoriesLayoutType {
    NORMAL, REVERS
  }

  private val adapterList: List<Category> = MockData.categoriesList

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
    return if (viewType == CategoriesLayoutType.NORMAL.ordinal) {
      val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.card_categories, parent, false)
      CategoryViewHolder(v)
    } else {
      val v = LayoutInflater.from(parent.context)
        .inflate(R.layout.card_categories_revers, parent, false)
      CategoryViewHolder(v)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Even positions get card_categories and odd ones get card_categories_revers. For example,
    // position 3 gives 3 % 2 == 1, so it uses REVERS.
    return if (position % 2 == 0) CategoriesLayoutType.NORMAL.ordinal else CategoriesLayoutType.REVERS.ordinal
  }

  override fun getItemCount() = adapterList.size

  override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
    holder.image.setImageResource(adapterList[position].imageResource)
    holder.title.text = adapterList[position].title

    // The presenter receives the category title, not its index.
    holder.layout.setOnClickListener {
      presenter.categoryButtonClicked(adapterList[position].title)
    }
  }

  inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title = itemView.findViewById<TextView>(R.id.card_categories_title)!!
    val image = itemView.findViewById<ImageView>(R.id.card_categories_image)!!
    /**
     * The !! makes inflation fail at once if either layout lacks one of these IDs.
     */
    val layout = itemView.findViewById<LinearLayout>(R.id.card_category_frameLayout)!!
  }
}
