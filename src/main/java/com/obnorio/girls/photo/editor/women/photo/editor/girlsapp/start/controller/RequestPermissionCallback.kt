/*
 * Carries the tapped option's position from MainFragment through PermissionHelper and back; only
 * the all-granted answer runs that option, whether it comes at once or after the prompt.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller

import common.permission.helper.PermissionHelper

/**
 * Runs the chosen main-screen option once its permissions are granted.
 */
internal class RequestPermissionCallback(private val fragment: MainFragment,
                                         private val position: Int) : PermissionHelper.PermissionCallback {

    override fun onPermissionGranted() {
        fragment.runOption(position)
    }

    /**
     * A refusal, an interrupted request or a partial grant leaves the option unrun.
     */
    override fun onPermissionDenied() {
    }

    override fun onPermissionsReset() {
    }

    override fun onPermissionsGranted(grantedPermission: Array<String>) {
    }
}
