/*
 * Tests PermissionHelper on a fragment inside a FragmentActivity. HostFragment forwards permission
 * results to the helper, and Recorder logs callback names in call order. helper is lazy, so the
 * activity is created and the fragment committed only on first use, after a test has granted
 * permissions. answer() replies to the last request through the activity, which dispatches the
 * result to the fragment that asked.
 */
package common.permission.helper

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    class HostFragment : Fragment() {
        var helper: PermissionHelper? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // Without this forwarding, the helper would never see the answer.
            helper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private class Recorder : PermissionHelper.PermissionCallback {
        val calls = mutableListOf<String>()
        override fun onPermissionGranted() { calls += "granted" }
        override fun onPermissionDenied() { calls += "denied" }
        override fun onPermissionsReset() { calls += "reset" }
        /**
         * A partial grant is logged as "some " plus the comma-joined names, so its order against
         * the other calls can be checked.
         */
        override fun onPermissionsGranted(granted: Array<String>) { calls += "some " + granted.joinToString() }
    }

    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val fragment = HostFragment()
    private val perms = arrayOf(WRITE_EXTERNAL_STORAGE, CAMERA)
    private val recorder = Recorder()
    private val helper by lazy {
        // commitNow attaches the fragment synchronously, so the helper can request through it at
        // once.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        PermissionHelper(fragment, perms, 100).also { fragment.helper = it }
    }

    private fun answer(vararg results: Int) {
        val asked = shadowOf(activity).lastRequestedPermission
        // The results line up by index with the asked permissions, in the perms order.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
    }

    @Test
    fun grantedPermissionsReportAtOnceWithoutAsking() {
        shadowOf(activity.application).grantPermissions(*perms)
        helper.request(recorder)
        assertEquals(listOf("granted"), recorder.calls)
        // A null last request proves the helper never asked.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun refusalIsReportedWithWhatWasGranted() {
        helper.request(recorder)
        assertEquals(perms.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        answer(PERMISSION_DENIED, PERMISSION_GRANTED)
        // Denying storage and granting camera reports the partial grant first, then denied.
        assertEquals(listOf("some $CAMERA", "denied"), recorder.calls)
    }

    @Test
    fun grantingEveryAskedPermissionReportsGranted() {
        helper.request(recorder)
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(listOf("granted"), recorder.calls)
    }
}
