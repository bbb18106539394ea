/*
 * Closes the clicked view, saves the next ad index, shows the bottom ad container again and calls
 * the editor's requestInterstitialAd with false; options are then refreshed only when config
 * enables it and no text edit is active.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.view.View
import android.widget.FrameLayout
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import core.app.base.config.ConfigManager

/**
 * Hides the clicked view and shows the bottom ad layout again.
 */

internal class AdCloseClickListener internal constructor(private val activity: EditorActivity,
                                                         private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        v.visibility = View.GONE


        // Stores index + 1, so a listener built with index 3 saves 4.
        ConfigManager.getInstance().saveAdIndex(index + 1)

        activity.findViewById<FrameLayout>(R.id.adBottom).visibility = View.VISIBLE


        activity.requestInterstitialAd(false)

        if (ConfigManager.getInstance().isOptionRefreshEnabled()) {
            if (!activity.isTextEditing) {
                activity.refreshOptions()
            }
        }

    }
}
