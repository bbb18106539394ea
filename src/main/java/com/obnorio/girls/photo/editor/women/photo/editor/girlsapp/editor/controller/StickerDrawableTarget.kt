/*
 * Receives the drawable once Glide finishes loading and turns it into a sticker on the editor's
 * StickerView, closing the option layout afterwards; only onResourceReady is overridden, so
 * nothing happens until a load succeeds.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.stickerview.DrawableSticker
import com.obnorio.stickerview.StickerView

/**
 * Adds the loaded drawable as a sticker and hides the option layout.
 */

class StickerDrawableTarget internal constructor(private val activity: EditorActivity) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Both views are looked up on each call, so the target keeps no view references of its
        // own.
        activity.findViewById<StickerView>(R.id.stickerView).addSticker(DrawableSticker(resource), 1)
        activity.findViewById<FrameLayout>(R.id.layoutOption).visibility = View.GONE
    }
}
