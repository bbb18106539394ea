/*
 * Handles clicks by passing a fixed option and its list position, both captured at construction,
 * to the listener held by a PositionOptionAdapter row holder.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter

import android.view.View
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

internal class OptionPositionClickListener(
    private val holder: PositionOptionAdapter.ItemHolder,
    private val option: EditorOption,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.optionListener.onOptionClicked(option, position)
    }
}
