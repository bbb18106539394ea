package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

/**
 * Ends the two-second window in which a second Back exits the start screen.
 */
internal class ResetBackPressedRunnable(private val activity: StartActivity) : Runnable {
    override fun run() {
        // The next Back then opens a new two-second window.
        activity.backPressedOnce = false
    }
}
