/*
 * Sets up process-wide services at startup and keeps one banner ad loader that is built on first
 * request and shared. onCreate initializes Firebase and enables database disk persistence only if
 * a Firebase app got registered. It then starts the startup manager, the Mobile Ads SDK, the
 * config manager and Crashlytics, in that order. getBannerAd hands back the same loader until
 * releaseBannerAd destroys it and clears the field, after which the next call builds a new one.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.FirebaseApp
import app.ads.banner.BannerAdLoader
import core.app.base.config.ConfigManager
import com.core.lib.manager.StartupManager
import io.fabric.sdk.android.Fabric

class App : Application(), Configuration.Provider {

    private var bannerAd: BannerAdLoader? = null

    var adsEnabled = true
    var galleryReloadPending = true

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        if (FirebaseApp.getApps(this).isNotEmpty()) {
            // Firebase only accepts this setting before the database instance is used for anything
            // else, so it runs first.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        }

        StartupManager.getInstance().start()

        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id))

        ConfigManager.getInstance().init(this)

        val fabric = Fabric.Builder(this).kits(com.crashlytics.android.Crashlytics()).build()
        Fabric.with(fabric)
    }

    /** WorkManager starts on demand with this configuration (the app's house-ads and analytics jobs). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load during the rest of
        // startup.
        androidx.multidex.MultiDex.install(this)
    }

    private fun initBannerAd(context: FragmentActivity) {
        bannerAd = BannerAdLoader(context, 20)
        // Only slot 0 gets a unit id before updateState is called.
        bannerAd!!.adUnitIds.put(0, getString(R.string.admob_banner_other))
        bannerAd!!.updateState()
    }

    fun getBannerAd(context: FragmentActivity): BannerAdLoader {
        if (bannerAd == null) {
            initBannerAd(context)
        }
        return bannerAd!!
    }

    fun releaseBannerAd() {
        if (bannerAd != null) {
            bannerAd!!.destroy()
            bannerAd = null
        }
    }

}
