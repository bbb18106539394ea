/*
 * Sets the editor's result and then closes it, ignoring which dialog button was pressed.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.content.DialogInterface

internal class ExitDialogClickListener internal constructor(private val activity: EditorActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.setEditorResult()
        activity.finish()
    }
}
