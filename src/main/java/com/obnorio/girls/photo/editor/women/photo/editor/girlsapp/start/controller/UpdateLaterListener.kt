package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import android.content.DialogInterface

/**
 * Puts the update off: the dialog closes and the main screen stays.
 */
internal class UpdateLaterListener(activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog may be null here; nothing else happens.
        dialog?.dismiss()
    }
}
