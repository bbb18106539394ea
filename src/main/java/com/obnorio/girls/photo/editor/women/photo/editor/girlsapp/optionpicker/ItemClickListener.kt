/*
 * Forwards a click on an option row to the adapter's listener, with the position captured when the
 * row was bound.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.optionpicker

import android.view.View

internal class ItemClickListener(private val holder: OptionAdapter.ItemHolder,
                                 private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?)
    {
        holder.adapter.listener.onOptionSelected(position)
    }
}
