/*
 * Robolectric test of SaveImageActivity's share targets. open writes an 8 x 8 JPEG into filesDir
 * and starts the activity with that File in the extra "data". It also returns the uri
 * MediaShareHelper.getUriForFile gives for the file, which each checked share intent must carry.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveImageActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Opens the save screen on a JPEG saved where the editor saves without external storage. */
    private fun open(): Pair<SaveImageActivity, Uri> {
        val file = File(context.filesDir, "saved.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(SaveImageActivity::class.java,
                Intent(context, SaveImageActivity::class.java).putExtra("data", file)).setup().get()
        // The expected uri comes from the same helper, so the test compares against its result
        // rather than against a fixed string.
        return activity to MediaShareHelper.getUriForFile(activity, file)
    }

    @Test
    fun facebookWhenInstalledAndWallpaper_getTheFileUri() {
        // Installing the package in the shadow package manager makes the app count as installed,
        // and the share is then sent straight to that package.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        val (activity, uri) = open()

        // share takes the clicked view, and the view's id picks the target.
        activity.share(activity.findViewById(R.id.facebook))

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.facebook.katana", sent.`package`)
        assertEquals(uri, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // The wallpaper target goes through a chooser that wraps ACTION_ATTACH_DATA, with the uri
        // as data rather than as a stream extra.
        activity.share(activity.findViewById(R.id.wallpaper))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, target.action)
        assertEquals(uri, target.data)
    }
}
