package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper

internal class KeyboardVisibilityListener(private val activity: EditorTextActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Hides the seek bar container while the soft keyboard takes up the screen
        val heightDiff = activity.findViewById<RelativeLayout>(
                R.id.rootLayout).getRootView().getHeight() - activity.findViewById<RelativeLayout>(R.id.rootLayout).getHeight()
        // A root view taller than the root layout by over 200dp is taken to mean the soft keyboard
        // is open; smaller gaps such as system bars keep the container visible.
        if (heightDiff > MediaShareHelper.dpToPx(activity, 200f)) {
            // Visibility is only set when it differs, since this runs on every layout pass.
            if (activity.findViewById<LinearLayout>(R.id.seekBarContainer).getVisibility() != View.GONE) {
                activity.findViewById<LinearLayout>(R.id.seekBarContainer).setVisibility(View.GONE)
            }
        } else if (activity.findViewById<LinearLayout>(R.id.seekBarContainer).getVisibility() != View.VISIBLE) {
            activity.findViewById<LinearLayout>(R.id.seekBarContainer).setVisibility(View.VISIBLE)
        }
    }
}
