package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.widget.EditText
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.view.ColorSeekBar

/**
 * Applies the picked color to the text style, the background or the text.
 */

class TextColorChangeListener internal constructor(private val activity: EditorTextActivity) : ColorSeekBar.OnColorChangeListener {

    /**
     * The value passed as alphaBarPosition is used as the color. Style mode takes priority;
     * otherwise colorMode 1 sets the background and any other mode sets the text.
     */
    override fun onColorChanged(id: Int, colorBarPosition: Int, alphaBarPosition: Int) {

        if (activity.textModel.isTextStyle) {
            activity.textModel.setStyleColor(alphaBarPosition)
            activity.updateStylePreview()
        } else {

            if (activity.textModel.colorMode == 1) {
                activity.textModel.setBackgroundColor(alphaBarPosition)
                activity.applyBackgroundColor()
            } else {
                activity.textModel.setTextColor(alphaBarPosition)
                activity.findViewById<EditText>(R.id.editText).setTextColor(alphaBarPosition)
            }
        }
    }
}
