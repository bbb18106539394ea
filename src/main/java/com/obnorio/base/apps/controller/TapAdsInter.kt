/*
 * Shows one promoted app full screen, chosen by the id in the "data" extra and loaded through
 * AdFetcher with a TapAdsLoadCallback. showAd fills the layout, records an impression and wires
 * the tap and close handlers; a tap goes through AdClickListener, which opens the store link,
 * records a click and then calls sendResultAndFinish. Back also ends in sendResultAndFinish, which
 * echoes the caller's "id" extra as a local broadcast before finishing.
 */
package com.obnorio.base.apps.controller

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import app.base.core.update.check.AppUpdater
import app.base.core.ui.BaseActivity
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.Crashlytics
import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher
import com.obnorio.base.utility.AppUtils
import com.bumptech.glide.Glide

class TapAdsInter : BaseActivity() {

    private lateinit var appRepo: AdFetcher
    private var appId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appId = intent.getStringExtra("data")

        // Window features must be requested before setContentView, so this has to come ahead of
        // the layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Set orientation
        if(intent.getIntExtra("event", 0) == 1){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            setContentView(R.layout.tapads_interstitial_landscape)

        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            setContentView(R.layout.tapads_interstitial_portrait)
        }

        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.black))

        // With no id nothing is loaded, appRepo stays uninitialized and only the bare layout
        // shows.
        if(!TextUtils.isEmpty(appId)) {
            appRepo = AdFetcher(application)
            appRepo.setCallback(TapAdsLoadCallback(this))
            appRepo.loadApp(appId!!)
        }
    }

    internal fun showAd(app: App2) {
        val layout: View = findViewById(R.id.layoutInter)
        val textName: TextView = findViewById(R.id.textName)
        val textDesc: TextView = findViewById(R.id.textDesc)
        val imageCover: ImageView = findViewById(R.id.imageCover)
        val imageIcon: ImageView = findViewById(R.id.imageIcon)
        val buttonAction: Button = findViewById(R.id.buttonAction)
        val close: ImageView = findViewById(R.id.imageClose)

        val options = RequestOptions()
                .placeholder(R.color.colorPrimaryLight)

        Glide.with(this).load(AppUtils.getImageUrl(this, app.source, app.cover)).apply(options).into(imageCover)
        Glide.with(this).load(AppUtils.getImageUrl(this, app.source, app.icon)).apply(options).into(imageIcon)

        textName.text = app.name
        textDesc.text = app.desc

        // The when has no else: with an empty action and a uri that can't be opened, the button
        // keeps its layout text.
        when {
            !TextUtils.isEmpty(app.action) -> buttonAction.text = app.action
            AppUtils.canOpen(this, app.uri) -> buttonAction.text = getString(R.string.open)
        }

        layout.setOnClickListener(AdClickListener(this, app))
        close.setOnClickListener(CloseAdClickListener(this))

        AppUpdater.trackImpression(this, app.id)
    }

    internal fun sendResultAndFinish() {
        try {
            val id = intent.getSerializableExtra("id")
            if(id != null) {
                // The broadcast uses action "event" and carries the same serializable "id" the
                // starter sent; without that extra nothing is sent, and finish below runs even if
                // this block throws.
                val resultIntent = Intent("event")
                resultIntent.putExtra("id", id)
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent)
            }
        }catch (e: Exception){
            Crashlytics.logException(e)
        }

        finish()
    }

    /**
     * super is not called; finishing goes through sendResultAndFinish so Back still sends the
     * result broadcast.
     */
    override fun onBackPressed() {
        sendResultAndFinish()
    }
}
