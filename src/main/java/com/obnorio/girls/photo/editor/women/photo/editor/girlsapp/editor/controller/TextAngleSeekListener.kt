/*
 * Maps seek progress to the text style's vertical offset and redraws the style preview on each
 * change, whether or not the user made it.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.widget.SeekBar

/**
 * Text style offset seek bar listener
 */

class TextAngleSeekListener internal constructor(private val activity: EditorTextActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Centred on 50: progress 0 gives -25, 50 gives 0, and 70 gives 10.
        activity.textModel.setStyleOffsetY((progress - 50) / 2f)
        activity.updateStylePreview()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

}
