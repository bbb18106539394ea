/*
 * Runs the editor action that waited on a permission request, chosen by request code, and shows
 * the storage permission dialog when the request is denied.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import common.permission.helper.PermissionHelper

internal class EditorPermissionCallback internal constructor(private val activity: EditorActivity,
                                                             private val requestCode: Int,
                                                             private val option: EditorOption?) : PermissionHelper.PermissionCallback {

    /**
     * The reset callback and the multi-permission callback are left empty.
     */
    override fun onPermissionsReset() {

    }

    override fun onPermissionGranted() {
        // Code 0 captures, 2 picks and 3 saves; any other code, 1 included, applies the stored
        // option and does nothing when that option is null.
        when (requestCode) {

            0 -> {
                activity.capturePicture()
            }

            2 -> {
                activity.pickImage()
            }

            3 -> {
                activity.saveImage()
            }

            else -> {
                if (option != null) {
                    activity.applyOption(option)
                }
            }
        }

    }

    override fun onPermissionDenied() {
        AppUtils.showPermissionDialog(activity, activity.getString(R.string.permission_storage), 2)
    }

    override fun onPermissionsGranted(grantedPermission: Array<String>) {

    }
}
