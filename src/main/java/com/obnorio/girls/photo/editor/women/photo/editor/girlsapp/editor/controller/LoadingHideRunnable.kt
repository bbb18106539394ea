/*
 * Shows the given interstitial loader's ad and then hides the editor's loading overlay, in that
 * order, each time it runs.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.view.View
import android.widget.RelativeLayout
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import app.base.core.ads.loader.InterstitialAdLoader

/**
 * Shows the held ad and hides the loading layout.
 */

internal class LoadingHideRunnable internal constructor(private val adHolder: InterstitialAdLoader,
                                                        private val activity: EditorActivity,
                                                        private val position: Int,
                                                        private val animate: Boolean) : Runnable {
    override fun run() {
        // show() is called before the loading layout is hidden, so the overlay stays up until the
        // ad call returns.
        adHolder.show()
        activity.findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
    }
}
