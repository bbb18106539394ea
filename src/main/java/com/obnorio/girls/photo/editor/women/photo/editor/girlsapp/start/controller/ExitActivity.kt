/*
 * Shows the exit screen: an app-store fragment fills the container and, when ad settings and
 * AppUtils allow, a banner appears in the bottom container. onCreate builds the banner loader,
 * onStart attaches it, and the exit, back and system-back paths empty the bottom container before
 * the activity closes. exit reports RESULT_OK and destroys the loader, while back reports
 * RESULT_CANCELED, so the caller can tell a confirmed exit from a cancel.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.View

import app.ads.banner.BannerAdLoader
import common.core.app.config.AdSettings

import com.obnorio.base.apps.controller.AppStoreFragment
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.App
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

import kotlinx.android.synthetic.main.activity_exit.*

class ExitActivity : AppCompatActivity() {

    // Stays null when ads are off, so onStart and exit skip it through safe calls.
    private var adHelper: BannerAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)

        supportActionBar?.apply {
            setTitle(getString(R.string.exit))
        }

        val fragment = AppStoreFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()

        setupAds()
    }

    private fun setupAds() {
        when (AdSettings.getInstance().getAdsStatus()) {
            // Only ad statuses 0 and 1 can get a banner; any other status leaves adHelper null.
            0, 1 -> {
                if (AppUtils.canShowAds(this)) {/* Show ads */
                    val container = adBottom
                    container.visibility = View.VISIBLE
                    adHelper = (application as App).getBannerAd(this)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Attaching in onStart rather than onCreate attaches the banner again each time the
        // activity becomes visible.
        adHelper?.attachTo(adBottom, this)

    }

    fun exit(view: View) {
        val container = adBottom
        if (container != null) {
            if (container.childCount > 0) container.removeAllViews()
        }
        setResult(Activity.RESULT_OK, Intent())
        adHelper?.destroy()
        finish()
    }

    fun back(view: View) {
        val container = adBottom
        if (container != null && container.childCount > 0) container.removeAllViews()
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onBackPressed() {
        val container = adBottom
        if (container != null) {
            if (container.childCount > 0) container.removeAllViews()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Only exit destroys the loader; here the reference is just cleared.
        adHelper = null
        super.onDestroy()
    }

}
