package com.example.project70

import android.content.ComponentName
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.screen.activities.MainActivity
import com.example.project70.screen.activities.SplashActivity
import com.example.project70.screen.fragments.MainCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    /** Starts the splash screen and returns how long it took to hand on to MainActivity. */
    private fun splashTime(): Long {
        val start = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(
            ComponentName(splash, MainActivity::class.java),
            shadowOf(splash).nextStartedActivity.component
        )
        return System.currentTimeMillis() - start
    }

    @Test
    fun firstLaunchWaitsLongerAndMainShowsTheCategories() {
        val first = splashTime()
        val next = splashTime()
        assertTrue("first $first ms", first >= 3_500)
        assertTrue("next $next ms", next < 3_000)

        val main = startMain()
        assertTrue(main.currentFragment() is MainCategoriesFragment)
        val categories = main.findViewById<RecyclerView>(R.id.fragment_categories_recycler)
        waitUntil { categories.adapter?.itemCount == 13 && categories.childCount > 0 }
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
