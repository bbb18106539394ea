package com.obnorio.base.apps.controller

import android.view.View
import app.base.core.update.check.AppUpdater
import com.obnorio.base.apps.data.model.App2

internal class AdClickListener(private val tapAdsInter: TapAdsInter, private val app: App2) : View.OnClickListener {

    override fun onClick(v: View) {
        // Open the app link and track the click
        AppUpdater.openStore(tapAdsInter, app.uri       )

        AppUpdater.trackClick(v.context, app.id)

        // Send result and close interstitial
        tapAdsInter.sendResultAndFinish()
    }
}
