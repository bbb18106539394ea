package com.obnorio.base.apps.controller

import com.obnorio.base.apps.data.model.App2
import com.obnorio.base.apps.data.repo.AdFetcher

/**
 * Shows the app found by id in the interstitial screen.
 */
internal class TapAdsLoadCallback(private val activity: TapAdsInter) : AdFetcher.Callback {

    // An unknown id leaves the empty layout up until it is closed.
    override fun onAppLoaded(app: App2?) {
        if (app != null) activity.showAd(app)
    }
}
