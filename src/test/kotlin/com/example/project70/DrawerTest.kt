/*
 * Robolectric tests for MainActivity's navigation drawer, the toolbar's main item, back handling,
 * the privacy page, and start-up of ads and metrics. The helpers open the drawer without animation
 * and run an item's action as a tap would. They then drive the looper until the drawer reports
 * closed, and return the intent the activity shadow recorded. Mail and share intents arrive
 * wrapped in a chooser, and are unwrapped through EXTRA_INTENT. Each test starts a fresh
 * MainActivity through AppTest.startMain, whose teardown resets the database and the Toothpick
 * scopes.
 */
package com.example.project70

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.fragments.MainCategoriesFragment
import com.example.project70.screen.fragments.PrivacyFragment
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest : AppTest() {

    private fun MainActivity.drawer() = findViewById<DrawerLayout>(R.id.drawer_layout)

    private fun MainActivity.openDrawer() {
        // Opening with animate set to false makes the drawer open at once, with no slide to wait
        // for.
        drawer().openDrawer(GravityCompat.START, false)
        waitUntil { true }
    }

    /** The drawer slides shut as it is drawn. */
    private fun MainActivity.waitDrawerClosed() = waitUntil {
        // This is called on each pass to push the closing slide forward; waitUntil idles the
        // looper between passes.
        drawer().computeScroll()
        !drawer().isDrawerOpen(GravityCompat.START)
    }

    /** Picks a drawer item as a tap does, and returns what it started. */
    private fun MainActivity.select(item: Int): Intent? {
        openDrawer()
        // performIdentifierAction runs the item's selection listener as a tap would, with no
        // flags.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        waitDrawerClosed()
        // nextStartedActivity consumes the recorded intent, so each call returns only what this
        // selection started, or null.
        return shadowOf(this).nextStartedActivity
    }

    /**
     * This throws a NullPointerException when the intent is not a chooser that carries
     * EXTRA_INTENT.
     */
    private fun Intent.chosen() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.fragment_main_categories_viewPager)

    @Test
    fun drawerItemsWriteShareAndRate() {
        val main = startMain()
        // Mail and share go through a chooser, so the real intent is read from inside it, while
        // rate starts its intent directly.
        val mail = main.select(R.id.nav_send)!!.chosen()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:recipes@example.com", mail.dataString)

        val share = main.select(R.id.nav_share)!!.chosen()
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the suffix is checked, so the host in front of the store path is not pinned.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/store/apps/details?id=com.example.project70"))

        val rate = main.select(R.id.nav_rate)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.example.project70", rate.dataString)
    }

    @Test
    fun privacyOpensOnceAndHomeReturnsToTheFirstTab() {
        val main = startMain()
        // Privacy is a fragment, not an activity, so selecting it records no started intent.
        assertNull(main.select(R.id.nav_privacy))
        waitUntil { main.currentFragment() is PrivacyFragment }
        val depth = main.supportFragmentManager.backStackEntryCount
        // Selecting privacy again while it is on top must not push a second back-stack entry.
        main.select(R.id.nav_privacy)
        assertEquals(depth, main.supportFragmentManager.backStackEntryCount)

        main.select(R.id.nav_home)
        waitUntil { main.currentFragment() is MainCategoriesFragment }
        // Home must reset the pager to page 0 even when the categories screen is already showing.
        main.tab(2)
        main.select(R.id.nav_home)
        assertEquals(0, main.pager().currentItem)
    }

    @Test
    fun toolbarMainItemCollapsesSearchAndShowsTheFirstTab() {
        val main = startMain()
        main.select(R.id.nav_privacy)
        main.searchItem().expandActionView()
        // This triggers the toolbar item, not the drawer, yet afterwards the drawer's checked item
        // must also be home.
        shadowOf(main).clickMenuItem(R.id.action_main)
        waitUntil { main.currentFragment() is MainCategoriesFragment }
        assertFalse(main.searchItem().isActionViewExpanded)
        assertEquals(R.id.nav_home, main.findViewById<NavigationView>(R.id.nav_view).checkedItem!!.itemId)

        main.tab(3)
        shadowOf(main).clickMenuItem(R.id.action_main)
        assertEquals(0, main.pager().currentItem)
    }

    @Test
    fun backClosesTheDrawerThenPopsThenFinishesOnTheCategories() {
        val main = startMain()
        main.select(R.id.nav_privacy)
        waitUntil { main.currentFragment() is PrivacyFragment }
        main.openDrawer()
        // With the drawer open, the first back press only closes the drawer and leaves the privacy
        // page on top.
        main.onBackPressed()
        main.waitDrawerClosed()
        assertTrue(main.currentFragment() is PrivacyFragment)

        main.onBackPressed()
        waitUntil { main.currentFragment() is MainCategoriesFragment }
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // On the categories screen, with nothing left to pop, back finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun privacyPageLinksTheAddressToTheMailChooser() {
        val main = startMain()
        main.select(R.id.nav_privacy)
        waitUntil { main.currentFragment() is PrivacyFragment }
        val page = main.currentFragment()!!.view!!
        assertEquals("ПОЛИТИКА КОНФИДЕНЦИАЛЬНОСТИ", page.findViewById<TextView>(R.id.fragment_privacy_titleText).text)
        val text = page.findViewById<TextView>(R.id.fragment_privacy_privacyText)
        val spanned = text.text as Spanned
        val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
        // The address appears three times in the privacy text, and each occurrence is a separate
        // clickable span.
        assertEquals(3, spans.size)
        spans.forEach {
            assertEquals("recipes@example.com", spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)))
        }

        // no mail app: nothing opens
        spans[0].onClick(text)
        assertNull(shadowOf(main).nextStartedActivity)

        val mailApp = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" }
        }
        // Registering an activity for the mailto intent makes it resolvable, and after that a span
        // click starts a chooser.
        shadowOf(main.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:recipes@example.com")), mailApp
        )
        // Every span opens the same address, so the last one stands in for the others.
        spans[2].onClick(text)
        assertEquals("mailto:recipes@example.com", shadowOf(main).nextStartedActivity.chosen().dataString)
    }

    @Test
    fun startInitialisesAdsAndMetricsAndLoadsTheInterstitial() {
        val main = startMain()
        assertNotNull(MobileAds.getInitializationStatus())
        YandexMetrica.reportEvent("activated") // throws before YandexMetrica.activate

        // The interstitial is a private field read by reflection, so renaming it breaks this test.
        val ad = MainActivity::class.java.getDeclaredField("interstitialAd")
            .apply { isAccessible = true }.get(main) as InterstitialAd
        assertEquals(main.getString(R.string.admob_interstitial_id), ad.adUnitId)
        // isLoading being true shows that a load request was made during start-up.
        assertTrue(ad.isLoading)
    }
}
