package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewTreeObserver
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

/**
 * Refreshes the options once the option list is about to be drawn.
 */

class OptionListPreDrawListener internal constructor(private val activity: EditorActivity) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Unregisters itself before refreshing so the refresh runs once and not on every redraw.
        activity.findViewById<RecyclerView>(R.id.listOption).viewTreeObserver.removeOnPreDrawListener(this)

        activity.refreshOptions()

        return true
    }
}
