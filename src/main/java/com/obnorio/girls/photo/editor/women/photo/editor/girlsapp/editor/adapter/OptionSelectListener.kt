/*
 * Callback through which OptionAdapter reports the EditorOption of a tapped row.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

interface OptionSelectListener {

    fun onOptionSelected(option: EditorOption)

}
