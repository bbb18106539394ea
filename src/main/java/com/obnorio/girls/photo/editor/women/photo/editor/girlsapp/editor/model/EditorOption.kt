package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model

/**
 * One entry of an editor's option list: its id, the title shown under it and the name of its icon
 * drawable; [state] counts how often a toggling option has been used.
 */
class EditorOption(var id: String, var title: String, var icon: String) {
    /**
     * 0 is the first look. TextOptionAdapter takes it modulo 4 for style and line, and as the font
     * file number for font.
     */
    var state: Int = 0
}
