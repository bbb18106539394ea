package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.widget.EditText
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.view.ColorSeekBar

/**
 * Applies the picked color to the text style, the background or the text.
 */

class TextColorChangeListener internal constructor(private val activity: EditorTextActivity) : ColorSeekBar.OnColorChangeListener {

    /**
     * Style mode takes priority; otherwise colorMode 1 sets the background and any other mode sets the text.
     */
    override fun onColorChanged(id: Int, colorBarPosition: Int, color: Int) {

        if (activity.textModel.isTextStyle) {
            activity.textModel.setStyleColor(color)
            activity.updateStylePreview()
        } else {

            if (activity.textModel.colorMode == 1) {
                activity.textModel.setBackgroundColor(color)
                activity.applyBackgroundColor()
            } else {
                activity.textModel.setTextColor(color)
                activity.findViewById<EditText>(R.id.editText).setTextColor(color)
            }
        }
    }
}
