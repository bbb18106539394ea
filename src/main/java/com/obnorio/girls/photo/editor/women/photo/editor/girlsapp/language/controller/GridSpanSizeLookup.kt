/*
 * Gives position 0 two spans and every other position one, so in the two-column language grid the
 * first item fills a whole row.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller

import androidx.recyclerview.widget.GridLayoutManager

internal class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when {
            position == 0 -> 2
            else -> 1
        }
    }
}
