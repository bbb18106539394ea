package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import c.b.a.r

/**
 * Dismisses the shown view and notifies the editor when it is clicked.
 */

internal class TransitionVisibilityListener internal constructor(private val activity: EditorActivity, private val visibility: Int) : r.Listener() {

    /**
     * Both of these callbacks dismiss the view and notify the editor with the stored visibility; c
     * dismisses without notifying.
     */
    override fun a(view: r) {
        view.b(true)
        activity.onGuideClicked(visibility)
    }

    override fun d(view: r) {
        view.b(true)
        activity.onGuideClicked(visibility)
    }

    override fun c(view: r) {
        view.b(false)
    }

}
