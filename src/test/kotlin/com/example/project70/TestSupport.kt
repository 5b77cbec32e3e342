package com.example.project70

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.project70.model.room.AppDatabase
import com.example.project70.screen.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import toothpick.Toothpick
import java.time.Duration

/**
 * Runs the app's main looper (and so its Main-dispatcher coroutines and layout passes) until
 * [condition] holds, while Room works on its own threads.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/**
 * Each test gets the app as Android starts it; the database singleton and scope start anew. A
 * coroutine that fails on the main thread fails the test.
 */
abstract class AppTest {
    private val uncaught = mutableListOf<Throwable>()
    lateinit var controller: ActivityController<MainActivity>

    @Before
    fun catchUncaught() = Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }

    @After
    fun resetApp() {
        Thread.currentThread().uncaughtExceptionHandler = null
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        Toothpick.reset()
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    fun startMain(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get().also { waitUntil { it.currentFragment() != null } }
    }
}

fun MainActivity.currentFragment(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.activity_main_containerFrame)

/** The titles of the recipe cards that [recycler] shows, in order. */
fun titles(recycler: RecyclerView): List<String> = (0 until recycler.childCount)
    .map { recycler.getChildAt(it) }
    .sortedBy { recycler.getChildAdapterPosition(it) }
    .map { it.findViewById<TextView>(R.id.card_search_text).text.toString() }

fun View.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
