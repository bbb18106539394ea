/*
 * Robolectric tests of EditorActivity with native graphics, opened by default on a green 60 x 40
 * PNG and idled so its load completes. They cover the layout of the photo, options, tabs and
 * pager, and finishing on an unreadable file. They also cover a downloaded sticker asset served by
 * ItemServer and a text result returned as EditorTextActivity would return it. The last two cover
 * a save that writes a JPEG and starts SaveImageActivity, and the order in which back acts.
 * layoutOption is set visible by hand wherever a test expects the code to close it.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor

import com.obnorio.base.apps.waitFor
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.ItemServer
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.EditorActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.model.EditorOption
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.text.model.TextModel
import com.obnorio.stickerview.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Creates the parent directories and writes a solid PNG of the given size, returning the same
     * file.
     */
    private fun png(file: File, color: Int, width: Int, height: Int): File {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the editor on a green 60 x 40 photo. */
    private fun open(uri: Uri = Uri.fromFile(png(File(context.cacheDir, "photo.png"), Color.GREEN, 60, 40))): EditorActivity {
        val activity = Robolectric.buildActivity(EditorActivity::class.java,
                Intent(context, EditorActivity::class.java).putExtra("data", uri)).setup().get()
        // Idling runs the work the activity posted to the main looper, so the photo is shown
        // before any check.
        idle()
        return activity
    }

    private fun stickers(activity: Activity) = activity.findViewById<StickerView>(R.id.stickerView)

    @Test
    fun opensOnImageUri_showsPhotoOptionsAndCategoryTabs() {
        val activity = open()

        val photo = (activity.findViewById<ImageView>(R.id.imagePhoto).drawable as BitmapDrawable).bitmap
        assertEquals(60 to 40, photo.width to photo.height)
        // The photo's area keeps the photo's shape.
        assertEquals(1.5f, stickers(activity).width / stickers(activity).height.toFloat(), 0.02f)
        val options = activity.findViewById<RecyclerView>(R.id.listOption)
        // childCount counts the option rows laid out; the test expects one for each
        // editor_option_id entry.
        assertEquals(context.resources.getStringArray(R.array.editor_option_id).size, options.childCount)
        val keys = context.resources.getStringArray(R.array.asset_category_key)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(keys.size, tabs.tabCount)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(keys.size, pager.adapter!!.count)
        // Tabs and pages follow each other.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        assertEquals(1, tabs.selectedTabPosition)
    }

    @Test
    fun unreadableImage_finishes() {
        val activity = open(Uri.fromFile(File(context.cacheDir, "missing.png")))

        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadedStickerAsset_addsStickerAndClosesPanel() {
        ItemServer.start()
        val activity = open()
        // Shown by hand, so the test can see the download hide it.
        activity.findViewById<View>(R.id.layoutOption).visibility = View.VISIBLE

        // Key st11 in category st matches Items/st/st11.data checked below, fetched from
        // ItemServer.
        activity.onAssetDownload(AssetItem("st11", "st11.png", "st11.png", 0, 0), AssetCategory("st", "st", "", "", "st8", 2, 0, 1, 8))

        // waitFor idles the main looper until the sticker has been added.
        waitFor { stickers(activity).stickerCount == 1 }
        assertTrue(File(context.filesDir, "Items/st/st11.data").length() > 0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutOption).visibility)
    }

    /** Returns a text as EditorTextActivity does. */
    private fun returnText(activity: EditorActivity, text: String) {
        // Opens text editing and records the request, which is then answered through
        // receiveResult.
        activity.onOptionClicked(EditorOption("text", "", ""), 3)
        val request = shadowOf(activity).nextStartedActivityForResult
        // isTextEditing holds between the request and its result, and is false again once the
        // result arrives.
        assertTrue(activity.isTextEditing)
        // colorMode 1 with a red background gives the red block checked in the saved image.
        val model = TextModel().apply { this.text = text; colorMode = 1; backgroundColor = Color.RED }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", model))
        assertTrue(!activity.isTextEditing)
    }

    @Test
    fun save_writesJpegOfPhotoSizeWithTextStickerAndOpensSaveScreen() {
        val activity = open()
        // An empty text adds no sticker, while "...." adds one.
        returnText(activity, "")
        assertEquals(0, stickers(activity).stickerCount)
        returnText(activity, "....")
        assertEquals(1, stickers(activity).stickerCount)

        // Marks external storage as mounted, so the file lands under the Pictures/<app_name>
        // folder checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        activity.onOptionClicked(EditorOption("save", "", ""), 4)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SaveImageActivity::class.java.name, started.component!!.className)
        val file = started.getSerializableExtra("data") as File
        assertTrue(file.parent!!.endsWith("Pictures/" + context.getString(R.string.app_name)))
        val options = BitmapFactory.Options()
        // options receives the decoded mime type.
        val saved = file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }!!
        assertEquals("image/jpeg", options.outMimeType)
        assertEquals(60 to 40, saved.width to saved.height)
        // The photo at the corner, the text's red background in the middle (the dots sit below it).
        assertTrue(Color.green(saved.getPixel(1, 1)) > 200 && Color.red(saved.getPixel(1, 1)) < 60)
        assertTrue(Color.red(saved.getPixel(30, 20)) > 180 && Color.green(saved.getPixel(30, 20)) < 80)
    }

    @Test
    fun back_closesPanelFirst_thenLeavesAfterConfirming() {
        val activity = open()
        activity.findViewById<View>(R.id.layoutOption).visibility = View.VISIBLE

        // The first back only hides the open panel.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutOption).visibility)
        assertTrue(!activity.isFinishing)

        // With no panel open, back shows a dialog, and its positive button leaves.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        // Leaving this way finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
