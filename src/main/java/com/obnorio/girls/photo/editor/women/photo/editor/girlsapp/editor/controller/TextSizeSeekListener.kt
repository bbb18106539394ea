/*
 * One seek bar drives two settings: in style mode it sets the style's horizontal offset and
 * refreshes the preview, otherwise it sets the text alpha and fades the edit field to match.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.widget.EditText
import android.widget.SeekBar
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

/**
 * Text seek bar listener
 */

internal class TextSizeSeekListener internal constructor(private val activity: EditorTextActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (activity.textModel.isTextStyle) {
            activity.textModel.setStyleOffsetX((progress - 50) / 2f)
            activity.updateStylePreview()
        } else {
            activity.textModel.setTextAlpha(progress)
            // Progress 40 becomes alpha 0.4 on the field, while the model stores the raw value 40.
            activity.findViewById<EditText>(R.id.editText).alpha = progress / 100f
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
