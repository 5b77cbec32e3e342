/*
 * Hosts a tabbed ViewPager whose pages come from MainCategoriesAdapter, built on the child
 * fragment manager because the pages are fragments nested in this one. onCreateView inflates the
 * layout, binds the TabLayout to the pager and makes the logo image jump back to the first page.
 * onViewCreated then attaches the adapter and a page listener that asks the Presenter to hide its
 * floating button. viewPager must be set in onCreateView before onViewCreated or
 * switchOnCategories use it.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.project70.R
import com.example.project70.presenter.Presenter
import com.example.project70.screen.fragments.adapter.MainCategoriesAdapter
import com.google.android.material.tabs.TabLayout
import toothpick.Scope
import toothpick.Toothpick

class MainCategoriesFragment: Fragment() {

    private lateinit var pageAdapter: MainCategoriesAdapter
    private lateinit var viewPager: ViewPager

    private val scope: Scope = Toothpick.openScopes("APP")
    private val presenter = scope.getInstance(Presenter::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_categories, container,false)

        viewPager = view.findViewById(R.id.fragment_main_categories_viewPager)
        view.findViewById<TabLayout>(R.id.fragment_main_categories_tabLayout).apply {
            // Bound before the pager has an adapter; the tabs follow the adapter set in
            // onViewCreated.
            setupWithViewPager(viewPager)
        }

        initViews(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        pageAdapter = MainCategoriesAdapter(childFragmentManager)
        viewPager.adapter = pageAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Every page but index 3 hides the button, e.g. selecting page 0 calls hideFab;
                // selecting page 3 leaves it as is.
                if (position != 3)
                    presenter.hideFab()
            }
        })
    }

    private fun initViews(rootView: View) = rootView.apply {
        findViewById<ImageView>(R.id.fragment_main_categories_logoImage)
            .setOnClickListener { switchOnCategories() }
    }

    fun switchOnCategories() {
        viewPager.currentItem = 0
    }

    companion object {

        fun newInstance(): MainCategoriesFragment {
            return MainCategoriesFragment()
        }
    }
}
