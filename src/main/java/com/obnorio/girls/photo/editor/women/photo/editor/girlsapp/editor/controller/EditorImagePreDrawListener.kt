package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Notifies the editor once the photo view is about to be drawn.
 */

class EditorImagePreDrawListener internal constructor(private val activity: EditorActivity,
                                                      private val imageView: ImageView) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Removed first so the editor is notified only once, even though pre-draw fires on every
     * frame. Returning true lets this frame draw.
     */
    override fun onPreDraw(): Boolean {
        imageView.viewTreeObserver.removeOnPreDrawListener(this)
        activity.onImageViewReady(imageView)
        return true
    }
}
