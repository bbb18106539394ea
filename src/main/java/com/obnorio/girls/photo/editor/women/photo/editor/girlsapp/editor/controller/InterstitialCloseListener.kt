package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import common.base.core.ads.callback.AdCallback

/**
 * Ad close listener.
 */

class InterstitialCloseListener internal constructor(private val activity: EditorActivity) : AdCallback() {
    /**
     * Loads the next ad as soon as one closes, so one is ready for the next request.
     */
    override fun onAdClosed() {
        activity.adHolder?.load()
    }
}
