package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor

import com.obnorio.base.apps.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.CropActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class CropActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A 40 x 20 image, left half red, right half blue. */
    private fun imageFile(): File {
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.RED); clipRect(20, 0, 40, 20); drawColor(Color.BLUE) }
        return File(context.cacheDir, "in.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Opens CropActivity on [uri], picks the options [ids] and returns the activity once it has finished. */
    private fun crop(uri: Uri, vararg ids: String, loaded: Boolean = true): Activity {
        val activity = Robolectric.buildActivity(CropActivity::class.java,
                Intent(context, CropActivity::class.java).putExtra("data", uri)).setup().get()
        val image = activity.findViewById<ViewGroup>(R.id.cropImageView).getChildAt(0) as ImageView
        waitFor { !loaded || image.drawable != null }
        for (id in ids) activity.onOptionSelected(EditorOption(id, id, id))
        waitFor { activity.isFinishing }
        return activity
    }

    private fun result(activity: Activity): Uri {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("data")!!
    }

    private fun decode(uri: Uri): Bitmap = File(uri.path!!).inputStream().use { BitmapFactory.decodeStream(it) }

    @Test
    fun rotateThenDone_returnsFileWithSidesSwapped() {
        val input = Uri.fromFile(imageFile())
        val output = result(crop(input, "rl", "done"))

        val bitmap = decode(output)
        assertTrue(output != input)
        assertEquals(20, bitmap.width)
        assertEquals(40, bitmap.height)
    }

    @Test
    fun flipHorizontally_swapsLeftAndRight() {
        val bitmap = decode(result(crop(Uri.fromFile(imageFile()), "fh", "done")))

        assertTrue(Color.blue(bitmap.getPixel(5, 10)) > 200 && Color.red(bitmap.getPixel(5, 10)) < 60)
        assertTrue(Color.red(bitmap.getPixel(35, 10)) > 200 && Color.blue(bitmap.getPixel(35, 10)) < 60)
    }

    @Test
    fun unreadableImage_returnsTheGivenUri() {
        val missing = Uri.fromFile(File(context.cacheDir, "missing.png"))

        assertEquals(missing, result(crop(missing, "done", loaded = false)))
    }
}
