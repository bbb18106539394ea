package common.permission.helper

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for [permissions] from [fragment] and reports the answer to a [PermissionCallback]. The
 * fragment hands its onRequestPermissionsResult on to [onRequestPermissionsResult].
 */
class PermissionHelper(private val fragment: Fragment,
                       private val permissions: Array<String>,
                       private val requestCode: Int) {

    interface PermissionCallback {
        /** Every permission is granted. */
        fun onPermissionGranted()

        /** At least one permission was refused. */
        fun onPermissionDenied()

        /** The request was interrupted and got no answer. */
        fun onPermissionsReset()

        /** Some, not all, were granted: these. */
        fun onPermissionsGranted(granted: Array<String>)
    }

    private var callback: PermissionCallback? = null

    /** Reports at once when all are granted already, otherwise asks the user. */
    fun request(callback: PermissionCallback) {
        // The callback is kept for onRequestPermissionsResult; a later request replaces it.
        this.callback = callback
        val context = fragment.requireContext()
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED })
            // When everything is already granted, no dialog appears and no result call follows.
            callback.onPermissionGranted()
        else
            fragment.requestPermissions(permissions, requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results arriving before any request are ignored.
        val callback = callback ?: return
        if (requestCode != this.requestCode) return
        // An empty result means the request was interrupted, so neither a grant nor a denial is
        // reported.
        if (grantResults.isEmpty()) {
            callback.onPermissionsReset()
            return
        }
        // Names are paired with results by index. With 2 asked and 1 granted, onPermissionsGranted
        // gets that one name, then onPermissionDenied runs.
        val granted = permissions.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_GRANTED }
        if (granted.size == permissions.size) {
            callback.onPermissionGranted()
        } else {
            if (granted.isNotEmpty()) callback.onPermissionsGranted(granted.toTypedArray())
            callback.onPermissionDenied()
        }
    }
}
