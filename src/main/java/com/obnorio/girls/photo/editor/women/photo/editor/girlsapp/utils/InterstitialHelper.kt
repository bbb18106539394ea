package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils

import common.core.app.ads.banner.AdDisplay
import core.app.base.config.ConfigManager

object InterstitialHelper {

    // Shows the ad once at least three calls were counted and it is ready; otherwise counts this call.
    fun showAd(ad: AdDisplay?) {
        ad?.run {
            // The count reaches the threshold only through calls made while the ad is non-null; a
            // null ad skips both showing and counting.
            if (ConfigManager.instance.adCount() >= 3 && isReady()) {
                show()
                // The counter is reset only after an actual show, so a ready check that fails at
                // three or more keeps incrementing.
                ConfigManager.instance.setAdCount(0)
            } else
                ConfigManager.instance.incrementAdCount()
        }
    }
}
