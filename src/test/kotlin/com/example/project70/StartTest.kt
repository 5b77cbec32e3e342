/*
 * Robolectric tests of the splash screen: its delay before starting MainActivity on first and
 * later launches, the intent it starts, and its picture switching. launch builds SplashActivity
 * and runs the looper until an activity start is recorded. It then returns the elapsed wall time
 * together with that intent. The first test expects the first launch in a test to take at least
 * 3.5 s and the next one under 3 s, then starts MainActivity from the recorded intent.
 */
package com.example.project70

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.ImageSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.activities.SplashActivity
import com.example.project70.screen.fragments.MainCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /** Starts the splash screen; returns how long it took to start MainActivity, and the intent. */
    private fun launch(): Pair<Long, Intent> {
        val start = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent recorded, so the next line can consume it.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ComponentName(splash, MainActivity::class.java), next.component)
        // The wall time also counts the 20 ms looper steps and 5 ms sleeps of waitUntil, so the
        // bounds allow for that slack.
        return System.currentTimeMillis() - start to next
    }

    @Test
    fun firstLaunchWaitsLongerAndMainShowsTheCategories() {
        val (first, intent) = launch()
        val (next, _) = launch()
        assertTrue("first $first ms", first >= 3_500)
        assertTrue("next $next ms", next < 3_000)

        // The intent the splash recorded launches MainActivity, as it would on a device.
        val main = startMain(intent)
        assertTrue(main.currentFragment() is MainCategoriesFragment)
        val categories = main.findViewById<RecyclerView>(R.id.fragment_categories_recycler)
        waitUntil { categories.childCount > 0 }
        // There are 13 categories in all, and the first laid-out child is the first category.
        assertEquals(13, categories.adapter!!.itemCount)
        assertEquals("Основные блюда", categories.getChildAt(0).findViewById<TextView>(R.id.card_categories_title).text)
    }

    @Test
    fun splashStopsSwitchingPicturesOnceDestroyed() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val switcher = splash.get().findViewById<ImageSwitcher>(R.id.activity_splash_imageSwitcher)
        val looper = shadowOf(Looper.getMainLooper())
        val shown = switcher.displayedChild
        // Advancing the looper clock by 600 ms must move the switcher to another picture.
        looper.idleFor(Duration.ofMillis(600))
        assertNotEquals(shown, switcher.displayedChild)

        // After destruction, the same 600 ms must leave the shown picture unchanged.
        splash.pause().stop().destroy()
        val last = switcher.displayedChild
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(last, switcher.displayedChild)
    }
}
