/*
 * Forwards an ad's close event to the BannerListener as onBannerClosed. Other AdListener events
 * keep the base behaviour.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller

import common.toolkit.base.ads.banner.BannerListener
import app.base.core.ads.listener.AdListener

class CallbackAdapter internal constructor(private val callback: BannerListener) : AdListener() {

    override fun onAdClosed() {
        callback.onBannerClosed()
    }
}
