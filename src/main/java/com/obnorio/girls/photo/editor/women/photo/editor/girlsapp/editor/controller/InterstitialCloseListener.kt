/*
 * Once an interstitial closes, loads another through the editor's adHolder, skipping the call
 * while adHolder is null.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import app.base.core.ads.listener.AdListener

/**
 * Ad close listener.
 */

class InterstitialCloseListener internal constructor(private val activity: EditorActivity) : AdListener() {
    override fun onAdClosed() {
        activity.adHolder?.load()
    }
}
