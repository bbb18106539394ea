package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.optionpicker

/**
 * Receives taps from the option picker grid.
 */
interface OptionSelectListener {
    /**
     * @param position selected item position
     */
    fun onOptionSelected(position: Int)
}
