/*
 * Hosts one fragment container, a bottom app bar with a search field, a navigation drawer, a
 * floating button and an interstitial ad. It takes Presenter from the "APP" Toothpick scope and
 * attaches itself, so fragments can send actions back through it. Screens change through
 * addNewFragment, which replaces the container content and by default pushes the change onto the
 * back stack. The categories screen is the root: pressing back there finishes the activity instead
 * of popping.
 */
package com.example.project70.screen.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.example.project70.R
import com.example.project70.model.app.MockData
import com.example.project70.presenter.Presenter
import com.example.project70.screen.fragments.MainCategoriesFragment
import com.example.project70.screen.fragments.PrivacyFragment
import com.example.project70.screen.fragments.SearchByIngredientsFragment
import com.example.project70.screen.fragments.SearchByNameFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView

import javax.inject.Inject

import toothpick.Toothpick

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener{

    @Inject lateinit var presenter: Presenter
    /**
     * One search fragment is reused, so each new query goes to the same instance and does not
     * stack a new screen.
     */
    private val searchFragment: SearchByNameFragment = SearchByNameFragment.newInstance()
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: androidx.appcompat.widget.SearchView
    private lateinit var interstitialAd: InterstitialAd

    /**
     * This is read from the fragment manager on every access. Because commit runs later, right
     * after addNewFragment it can still return the previous fragment.
     */
    private val currentFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.activity_main_containerFrame)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else, so presenter is set by the time attachActivity is
        // called below.
        Toothpick.inject(this, Toothpick.openScope("APP"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        presenter.attachActivity(this)
        setSupportActionBar(findViewById<BottomAppBar>(R.id.app_bottomAppBar))
        initDrawer(findViewById<BottomAppBar>(R.id.app_bottomAppBar))
        initFAB()
        initAdMob()
        addNewFragment(MainCategoriesFragment.newInstance())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachActivity()
    }

    /**
     * Back first closes an open drawer. The root categories screen was itself pushed onto the back
     * stack, so popping it would leave the container empty; finishing avoids that.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            if (currentFragment is MainCategoriesFragment) {
                presenter.detachActivity()
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * searchItem and searchView are assigned only here; clearSearchView and showFab need the menu
     * to exist first.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean{
        menuInflater.inflate(R.menu.main, menu)
        searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as androidx.appcompat.widget.SearchView
        searchView.queryHint = "Поиск рецепта"
        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling.
                return false
            }

            // Only text of two or more characters searches, so "s" does nothing and "so" switches
            // to the search screen if needed and then filters.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText!!.length > 1) {
                    if (currentFragment !is SearchByNameFragment) {
                        addNewFragment(searchFragment)
                    }
                    searchFragment.findRecipeByString(newText)
                }
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId){
            // Returning true lets the item expand its own SearchView.
            R.id.action_search -> true
            R.id.action_main -> {
                // From any other screen a fresh categories screen is pushed and the drawer's check
                // is moved to home. If categories is already shown, that fragment is told to
                // switchOnCategories instead of stacking a duplicate.
                if (currentFragment !is MainCategoriesFragment) {
                    addNewFragment(MainCategoriesFragment.newInstance())
                    findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_home)
                    clearSearchView()
                } else {
                    (currentFragment as MainCategoriesFragment).switchOnCategories()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // ACTION_SENDTO with a mailto URI offers only apps that handle email.
            R.id.nav_send -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:" +getString(R.string.app_email))
                startActivity(Intent.createChooser(emailIntent, "НАПИШИТЕ НАМ"))
            }
            R.id.nav_share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Рецепты русской кухни тут:\nhttps://play.google.com/store/apps/details?id=${getString(R.string.app_bundle_id)}")
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "ПОДЕЛИТЬСЯ:"))
            }
            R.id.nav_rate -> {
                val rateIntent = Intent(Intent.ACTION_VIEW)
                // This opens the store listing for the id held in app_bundle_id.
                rateIntent.data = Uri.parse("market://details?id=${getString(R.string.app_bundle_id)}")
                startActivity(rateIntent)
            }
            R.id.nav_home -> {
                if (currentFragment !is MainCategoriesFragment){
                    addNewFragment(MainCategoriesFragment.newInstance())
                } else {
                    (currentFragment as MainCategoriesFragment).switchOnCategories()
                }
            }
            R.id.nav_privacy -> {
                if (currentFragment !is PrivacyFragment) {
                    addNewFragment(PrivacyFragment.newInstance())
                }
            }
        }
        // Every item, including unmatched ids, closes the drawer and returns true, so the tapped
        // item is shown as selected.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private fun initDrawer(toolbar: Toolbar){
        // The button starts hidden and appears only when a fragment asks for it through the
        // presenter.
        findViewById<FloatingActionButton>(R.id.app_Fab).hide()
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setCheckedItem(R.id.nav_home)

        // The toggle links the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun initFAB() {
        findViewById<FloatingActionButton>(R.id.app_Fab).setOnClickListener {
            // A tap does nothing while MockData.ingredientsList is empty, so the ingredient search
            // never opens with no ingredients.
            if (MockData.ingredientsList.isNotEmpty()){
                addNewFragment(SearchByIngredientsFragment.newInstance(MockData.ingredientsList))
            }
        }
    }

    private fun initAdMob() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.admob_interstitial_id)
        interstitialAd.adListener = object: AdListener() {
            override fun onAdClosed() {
            }
        }
        // The ad is loaded once, at creation. showInterstitialAd checks isLoaded, so a request
        // made before loading ends shows nothing.
        interstitialAd.loadAd(adRequest)
    }

    fun showInterstitialAd(){
        if (interstitialAd.isLoaded){
          interstitialAd.show()
        }
    }

    /**
     * replace removes the current fragment's view. With addToBackStack, back brings that fragment
     * back; with false, it cannot be returned to.
     */
    fun addNewFragment(fragment: Fragment, addToBackStack: Boolean = true){
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.activity_main_containerFrame, fragment)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    /**
     * Collapsing the SearchView also clears its query. The resulting empty text is ignored by
     * onQueryTextChange because it is shorter than two characters.
     */
    fun clearSearchView(){
        searchItem.collapseActionView()
    }

    /**
     * Showing the button hides the search item, and hideFab reverses this, so the two are never
     * shown together. This runs only after onCreateOptionsMenu has set searchItem.
     */
    fun showFab(){
        findViewById<FloatingActionButton>(R.id.app_Fab).show()
        searchItem.isVisible = false
    }

    fun hideFab(){
        findViewById<FloatingActionButton>(R.id.app_Fab).hide()
        // A screen restored with the activity calls this before the menu exists, whose search
        // item starts visible anyway.
        if (::searchItem.isInitialized) searchItem.isVisible = true
    }
}
