/*
 * Drives the text shadow from a seek bar: every progress change, whether from the user or from
 * code, sets the model's shadow radius to the progress value and then reapplies the shadow.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.widget.SeekBar

class EditorTextSeekListener(private val activity: EditorTextActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.textModel.setShadowRadius(progress.toFloat())
        activity.applyShadow()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
