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
            helper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private class Recorder : PermissionHelper.PermissionCallback {
        val calls = mutableListOf<String>()
        override fun onPermissionGranted() { calls += "granted" }
        override fun onPermissionDenied() { calls += "denied" }
        override fun onPermissionsReset() { calls += "reset" }
        override fun onPermissionsGranted(granted: Array<String>) { calls += "some " + granted.joinToString() }
    }

    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val fragment = HostFragment()
    private val perms = arrayOf(WRITE_EXTERNAL_STORAGE, CAMERA)

    private fun request(): Recorder {
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        fragment.helper = PermissionHelper(fragment, perms, 100)
        return Recorder().also { fragment.helper!!.request(it) }
    }

    private fun answer(vararg results: Int) {
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
    }

    @Test
    fun grantedPermissionsReportAtOnceWithoutAsking() {
        shadowOf(activity.application).grantPermissions(*perms)
        assertEquals(listOf("granted"), request().calls)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun refusalIsReportedWithWhatWasGranted() {
        val recorder = request()
        assertEquals(perms.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        answer(PERMISSION_DENIED, PERMISSION_GRANTED)
        assertEquals(listOf("some $CAMERA", "denied"), recorder.calls)

        recorder.calls.clear()
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(listOf("granted"), recorder.calls)
    }
}
