/*
 * Supplies the four pages of a pager in fixed order: categories, favorites, recent and
 * what-to-cook. getItem and getPageTitle must keep the same position mapping, and getCount fixes
 * the page count.
 */
package com.example.project70.screen.fragments.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.example.project70.screen.fragments.CategoriesFragment
import com.example.project70.screen.fragments.FavoritesFragment
import com.example.project70.screen.fragments.RecentFragment
import com.example.project70.screen.fragments.WhatToCookFragment

class MainCategoriesAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  override fun getItem(position: Int): Fragment {
    return when (position) {
      0 -> CategoriesFragment.newInstance()
      1 -> FavoritesFragment.newInstance()
      2 -> RecentFragment.newInstance()
      else -> WhatToCookFragment.newInstance()
    }
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return when (position) {
      0 -> "Категории"
      1 -> "Избранные рецепты"
      2 -> "Недавние рецепты"
      else -> "Что приготовить?"
    }
  }

  override fun getCount(): Int {
    // Position 3 reaches the else branches in both getItem and getPageTitle. A larger count with
    // no new cases would repeat the what-to-cook page.
    return 4
  }
}
