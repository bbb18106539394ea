/*
 * Robolectric tests of CropActivity with native graphics. Each test writes a four-colour 80 x 40
 * PNG to the cache dir, opens the activity on its file uri and waits until the crop view's image
 * is drawn and laid out. Options are picked by id through onOptionSelected ("rl", "fh", "done"),
 * after which the activity must finish with RESULT_OK and a uri in the extra "data". The saved
 * JPEG is then decoded and sampled with a loose colour match. drag turns image fractions into
 * touch points through the ImageView's matrix.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor

import com.obnorio.base.apps.waitFor
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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

    /** An 80 x 40 image in four quarters: red top left, blue top right, green bottom left, black bottom right. */
    private fun imageFile(): File {
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // Each quarter is painted through a clip; save and restore undo the clip, so the next
            // rectangle is cut from the whole canvas again, and the last one needs no restore.
            drawColor(Color.RED)
            save(); clipRect(40, 0, 80, 20); drawColor(Color.BLUE); restore()
            save(); clipRect(0, 20, 40, 40); drawColor(Color.GREEN); restore()
            clipRect(40, 20, 80, 40); drawColor(Color.BLACK)
        }
        // PNG at quality 100 keeps the input's colours exact.
        return File(context.cacheDir, "in.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Opens CropActivity on [uri] and waits until its image is shown and laid out. */
    private fun open(uri: Uri, loaded: Boolean = true): CropActivity {
        val activity = Robolectric.buildActivity(CropActivity::class.java,
                Intent(context, CropActivity::class.java).putExtra("data", uri)).setup().get()
        val image = activity.findViewById<ViewGroup>(R.id.cropImageView).getChildAt(0) as ImageView
        // With loaded false no image is expected, e.g. for a missing file, so the wait ends at
        // once.
        waitFor { !loaded || (image.drawable != null && image.width > 0) }
        return activity
    }

    /** Picks the options [ids] and returns the activity once it has finished. */
    private fun pick(activity: CropActivity, vararg ids: String): Activity {
        // Each id becomes an EditorOption with the id in all three fields, and waitFor then idles
        // the main looper until the activity finishes.
        for (id in ids) activity.onOptionSelected(EditorOption(id, id, id))
        waitFor { activity.isFinishing }
        return activity
    }

    private fun result(activity: Activity): Uri {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("data")!!
    }

    /**
     * Reads the file uri's path directly.
     */
    private fun decode(uri: Uri): Bitmap = File(uri.path!!).inputStream().use { BitmapFactory.decodeStream(it) }

    /** The saved file is a JPEG, so colours are compared channel by channel with some room. */
    private fun isColour(pixel: Int, colour: Int) =
            intArrayOf(16, 8, 0).all { Math.abs((pixel shr it and 0xff) - (colour shr it and 0xff)) < 60 }

    /** Drags from the image point (fromX, fromY) to (toX, toY), given as fractions of the shown image. */
    private fun drag(activity: CropActivity, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val view = activity.findViewById<View>(R.id.cropImageView)
        val image = (view as ViewGroup).getChildAt(0) as ImageView
        val w = image.drawable.intrinsicWidth
        val h = image.drawable.intrinsicHeight
        // Fractions become intrinsic pixels, e.g. (1, 1) on 80 x 40 gives (80, 40), and
        // imageMatrix then maps them into the ImageView's coordinates.
        val points = floatArrayOf(fromX * w, fromY * h, toX * w, toY * h)
        image.imageMatrix.mapPoints(points)
        val time = SystemClock.uptimeMillis()
        // DOWN at the start point, then MOVE and UP at the end, all with one timestamp; adding
        // image.left and image.top moves the points into the parent view, which receives the
        // events.
        for ((action, i) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 2, MotionEvent.ACTION_UP to 2)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i] + image.left, points[i + 1] + image.top, 0))
        }
    }

    @Test
    fun dragCornerToMiddleThenDone_returnsTheTopLeftQuarter() {
        val activity = open(Uri.fromFile(imageFile()))
        // Dragging the bottom-right corner to the centre leaves the top-left quarter, 40 x 20, all
        // of it red.
        drag(activity, 1f, 1f, 0.5f, 0.5f)

        val bitmap = decode(result(pick(activity, "done")))
        // One pixel of slack allows for rounding.
        assertTrue(Math.abs(bitmap.width - 40) <= 1 && Math.abs(bitmap.height - 20) <= 1)
        // Samples every third pixel in each direction.
        for (x in 0 until bitmap.width step 3) for (y in 0 until bitmap.height step 3) {
            assertTrue("($x, $y)", isColour(bitmap.getPixel(x, y), Color.RED))
        }
    }

    @Test
    fun rotateLeftThenDone_turnsCounterclockwise() {
        val input = Uri.fromFile(imageFile())
        val output = result(pick(open(input), "rl", "done"))

        val bitmap = decode(output)
        // The result is written to a new uri, not over the input.
        assertTrue(output != input)
        // Turned counterclockwise, 80 x 40 becomes 40 x 80: the top-right blue moves to the top
        // left and the top-left red to the bottom left, which are checked at (5, 5) and (5, 75).
        assertEquals(40, bitmap.width)
        assertEquals(80, bitmap.height)
        assertTrue(isColour(bitmap.getPixel(5, 75), Color.RED))
        assertTrue(isColour(bitmap.getPixel(5, 5), Color.BLUE))
    }

    @Test
    fun flipHorizontally_swapsLeftAndRight() {
        val bitmap = decode(result(pick(open(Uri.fromFile(imageFile())), "fh", "done")))

        // Mirrored, the top-right blue lands at the top left and the red at the top right.
        assertTrue(isColour(bitmap.getPixel(5, 5), Color.BLUE))
        assertTrue(isColour(bitmap.getPixel(75, 5), Color.RED))
    }

    @Test
    fun unreadableImage_returnsTheGivenUri() {
        val missing = Uri.fromFile(File(context.cacheDir, "missing.png"))

        // With no image loaded, done hands back the same uri it was given.
        assertEquals(missing, result(pick(open(missing, loaded = false), "done")))
    }
}
