package com.example.project70

import android.app.Application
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
        // The scope must be opened with AppModule installed before any component asks it for
        // ResourceManager, AppDatabase or Presenter, so this precedes the SDK setup.
        Toothpick.openScope(Scopes.APP).installModules(AppModule(this))
        initAdMob()
        initYandexMetrica()
    }

    private fun initAdMob() {
        MobileAds.initialize(this, getString(R.string.admob_app_id))

    }

    private fun initYandexMetrica() {
        // Activation must come before enabling activity auto-tracking.
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.y_metrica_app_id)).build()
        YandexMetrica.activate(this, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
