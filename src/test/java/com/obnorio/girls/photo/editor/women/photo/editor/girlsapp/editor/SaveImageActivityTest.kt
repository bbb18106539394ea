package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils.MediaShareHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveImageActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Opens the save screen on a JPEG saved where the editor saves. */
    private fun open(): Pair<SaveImageActivity, Uri> {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name))
        val file = File(dir.apply { mkdirs() }, "saved.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = Robolectric.buildActivity(SaveImageActivity::class.java,
                Intent(context, SaveImageActivity::class.java).putExtra("data", file)).setup().get()
        return activity to MediaShareHelper.getUriForFile(activity, file)
    }

    @Test
    fun facebookShare_whenInstalled_sendsTheImageToFacebook() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        val (activity, uri) = open()

        activity.share(activity.findViewById(R.id.facebook))

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.facebook.katana", sent.`package`)
        assertEquals(uri, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun wallpaper_offersTheImageToSetAs() {
        val (activity, uri) = open()

        activity.share(activity.findViewById(R.id.wallpaper))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, target.action)
        assertEquals(uri, target.data)
    }
}
