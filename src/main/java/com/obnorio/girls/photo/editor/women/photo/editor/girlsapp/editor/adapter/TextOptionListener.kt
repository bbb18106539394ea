package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.adapter

import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption

interface TextOptionListener {

    /**
     * Called when a row of TextOptionAdapter is tapped, with its option and position.
     */
    fun onOptionClick(option: EditorOption, position: Int)
}
