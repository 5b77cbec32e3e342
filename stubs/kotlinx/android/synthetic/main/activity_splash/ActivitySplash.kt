// Stand-in for the kotlin-android-extensions compiler plugin, which does not load in
// kotlin-maven-plugin: the one view of activity_splash that SplashActivity reads, by its id.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageSwitcher
import com.example.project70.R

val Activity.activity_splash_imageSwitcher: ImageSwitcher
    get() = findViewById(R.id.activity_splash_imageSwitcher)
