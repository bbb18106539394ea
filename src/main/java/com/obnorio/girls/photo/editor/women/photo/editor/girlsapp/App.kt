package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import c.c.e.c.i_2
import c.c.e.d_2
import app.ads.banner.BannerAdLoader
import com.core.lib.manager.ConfigManager
import com.core.lib.manager.StartupManager
import d.a.a.a.f_2

class App : Application() {

    private var bannerAd: BannerAdLoader? = null

    var adsEnabled = true
    var bannerEnabled = true

    override fun onCreate() {
        super.onCreate()
        d_2.b(this)

        if (d_2.a(this).isNotEmpty()) {
            i_2.a().a(true)
        }

        StartupManager.getInstance().start()

        com.google.android.gms.ads.MobileAds.a(this, getString(R.string.admob_app_id))

        ConfigManager.getInstance().init(this)

        // Crashlytics is registered here, which the click listeners rely on for logException.
        val fabric = f_2.Builder(this).a(com.crashlytics.android.Crashlytics()).a()
        f_2.a(fabric)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        a.b.g.a_2.a(this)
    }

    private fun initBannerAd(context: FragmentActivity) {
        bannerAd = BannerAdLoader(context, 20)
        // Registers the banner unit under key 0; updateState runs only after the id is in place.
        bannerAd!!.adUnitIds.put(0, getString(R.string.admob_banner_other))
        bannerAd!!.updateState()
    }

    /**
     * Lazily creates one shared banner loader; later calls reuse it even if passed a different
     * context.
     */
    fun getBannerAd(context: FragmentActivity): BannerAdLoader {
        if (bannerAd == null) {
            initBannerAd(context)
        }
        return bannerAd!!
    }

    /**
     * Destroys the loader and clears the field so the next getBannerAd builds a fresh one.
     */
    fun releaseBannerAd() {
        if (bannerAd != null) {
            bannerAd!!.destroy()
            bannerAd = null
        }
    }

}
