package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Dismisses the shown view and notifies the editor when it is clicked.
 */

internal class TransitionVisibilityListener internal constructor(private val activity: EditorActivity, private val visibility: Int) : TapTargetView.Listener() {

    /**
     * Both of these callbacks dismiss the view and notify the editor with the stored visibility; onTargetCancel
     * dismisses without notifying.
     */
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        activity.onGuideClicked(visibility)
    }

    override fun onOuterCircleClick(view: TapTargetView) {
        view.dismiss(true)
        activity.onGuideClicked(visibility)
    }

    override fun onTargetCancel(view: TapTargetView) {
        view.dismiss(false)
    }

}
