package com.example.project70.screen.activities

import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.example.project70.R
import com.example.project70.utils.PreferencesHelper
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SplashActivity : AppCompatActivity(), CoroutineScope {

    private val job = Job()

    /**
     * Coroutines launched here without a dispatcher run on the IO pool, so the splash delay and
     * first-launch preference access stay off the main thread. All of them end when the splash is
     * destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        setImageSwitcher()

        doSomeWorkAndGoNext()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    private fun setImageSwitcher() {
        //setting up ImageSwitcher for changing pictures in SplashScreen
        activity_splash_imageSwitcher.apply {
            inAnimation = AnimationUtils.loadAnimation(this@SplashActivity, android.R.anim.fade_in)
            outAnimation = AnimationUtils.loadAnimation(this@SplashActivity, android.R.anim.fade_out)
        }

        // View calls must run on Main; the switcher advances every 600 ms until the splash is
        // destroyed.
        launch(Dispatchers.Main) {
            while (true) {
                activity_splash_imageSwitcher.showNext()
                delay(600L)
            }
        }
    }

    private fun doSomeWorkAndGoNext() = launch {
        // the first launch keeps the splash screen longer
        val delay = if (PreferencesHelper(this@SplashActivity).isThisTheFirstLaunch()) {
            // The flag is cleared before waiting, so every later start takes the 300 ms path.
            PreferencesHelper(this@SplashActivity).setThisTheFirstLaunch(false)
            3500L
        } else
            300L

        delay(delay)
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
