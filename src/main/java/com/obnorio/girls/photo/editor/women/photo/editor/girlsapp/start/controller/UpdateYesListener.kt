/*
 * Sends the user to the store when the update dialog's positive button is pressed.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R

/**
 * Opens this app's store page, where the update is installed.
 */
internal class UpdateYesListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The package name is appended straight to the store URL string, so the link names this
        // app; dialog and which go unused.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.start_store_url) + activity.packageName)))
    }
}
