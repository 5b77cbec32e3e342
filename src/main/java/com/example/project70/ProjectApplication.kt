/*
 * Sets up process-wide services when the app starts. It opens the APP Toothpick scope with
 * AppModule, then initialises AdMob and Yandex Metrica using IDs read from string resources. It
 * also defines two Context extensions: one starts an activity by its type, and one renders an HTML
 * string resource as a Spannable.
 */
package com.example.project70

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spannable
import androidx.annotation.StringRes
import com.example.project70.DI.AppModule
import com.example.project70.DI.Scopes
import com.google.android.gms.ads.MobileAds
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import toothpick.Toothpick
import toothpick.configuration.Configuration

class ProjectApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        Toothpick.setConfiguration(Configuration.forProduction())
        // The scope must be open before anything injects from Scopes.APP, and this gives the
        // module the application context.
        Toothpick.openScope(Scopes.APP).installModules(AppModule(this))
        initAdMob()
        initYandexMetrica()
    }

    private fun initAdMob() {
        MobileAds.initialize(this, getString(R.string.admob_app_id))

    }

    private fun initYandexMetrica() {
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.y_metrica_app_id)).build()
        YandexMetrica.activate(this, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}

inline fun <reified T> Context.launchActivity() {
    val intent = Intent(this, T::class.java)
    startActivity(intent)
}

fun Context.getHtmlText(@StringRes resId: Int): Spannable {
    // The flags overload of Html.fromHtml exists only from API 24, so older devices use the
    // one-argument form; both results are cast to Spannable.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(getText(resId).toString(), Html.FROM_HTML_MODE_LEGACY) as Spannable
    } else {
        Html.fromHtml(getText(resId).toString()) as Spannable
    }
}
