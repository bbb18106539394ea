/*
 * Robolectric tests for the gallery screen. They back MediaStore's images table with an in-memory
 * SQLite provider and seed three JPEGs in two buckets before each test, then drive the activity
 * through its two RecyclerViews. The first test checks the bucket labels and that picking an image
 * returns its file Uri as the result. The second starts the screen with a bucket id and checks
 * that a pick opens the save screen with a File. The third switches buckets while paging and
 * limits how many new pool threads appear. holder() binds any position directly, so the checks
 * need no layout pass.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery

import com.obnorio.base.apps.waitFor
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller.SaveImageActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.gallery.controller.GalleryActivity
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.ImageBucket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    /** The MediaStore images table, in SQLite, so the app's own queries run on it. */
    class MediaProvider : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts empty; the column names are the MediaStore ones the app queries.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER)")
        }

        override fun onCreate() = true
        /**
         * Only the external images URI gets a cursor, and any other URI gets null. Projection,
         * selection, args and sort pass straight to SQLite, so the app's own WHERE and ORDER BY
         * run unchanged.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) db.query("images", projection, selection, args, null, null, sort) else null
        /**
         * The row id from SQLite is appended to the URI; because _id is set explicitly, inserting
         * id 2 gives a URI ending in /2.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * The setup rows and the second test, which passes the Download id as an extra, share these
     * ids.
     */
    private val bucketIds = mapOf("Camera" to 10L, "Download" to 20L)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun insertImages() {
        // Registering under MediaStore.AUTHORITY before each test routes the inserts below and the
        // activity's own queries to this provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        for ((id, bucket) in listOf(1L to "Camera", 2L to "Camera", 3L to "Download")) {
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("_id", id); put("_data", "/sdcard/$bucket/$id.jpg"); put("_display_name", "$id.jpg")
                put("mime_type", "image/jpeg"); put("bucket_id", bucketIds[bucket]); put("bucket_display_name", bucket)
                // date_added grows with id (100, 200, 300). The first test expects Camera's image
                // 2 ahead of image 1, so the newer image comes first.
                put("date_added", id * 100)
            })
        }
    }

    @Test
    fun bucketListAndItsImages_pickReturnsTheImageUri() {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val buckets = activity.findViewById<RecyclerView>(R.id.listBucket)
        val images = activity.findViewById<RecyclerView>(R.id.listImage)
        // Loading is asynchronous, so the test waits until the bucket adapter exists and the image
        // list holds all three images.
        waitFor { buckets.adapter != null && images.adapter!!.itemCount == 3 }

        val names = (0 until buckets.adapter!!.itemCount).map { holder(buckets, it).itemView.findViewById<TextView>(R.id.textName).text.toString() }
        // The expected order is the all-images entry with 3, then Download (1), then Camera (2),
        // so position 2 is Camera.
        assertEquals(listOf(activity.getString(R.string.all_images) + " (3)", "Download (1)", "Camera (2)"), names)

        // Clicking Camera reloads the image list with that bucket's two images.
        holder(buckets, 2).itemView.performClick()
        waitFor { images.adapter!!.itemCount == 2 }
        holder(images, 0).itemView.findViewById<View>(R.id.galleryItemImage).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The "data" extra is a file Uri built from the _data path, not a content Uri.
        assertEquals(Uri.fromFile(File("/sdcard/Camera/2.jpg")), shadowOf(activity).resultIntent.getParcelableExtra<Uri>("data"))
    }

    @Test
    fun savedImagesOfOneBucket_pickOpensSaveScreen() {
        // A bucket id in "data" limits the screen to that bucket; Download holds only image 3.
        val intent = Intent(context, GalleryActivity::class.java).putExtra("data", bucketIds["Download"]!!)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        val images = activity.findViewById<RecyclerView>(R.id.listImage)
        waitFor { images.adapter!!.itemCount == 1 }

        holder(images, 0).itemView.findViewById<View>(R.id.galleryItemImage).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SaveImageActivity::class.java.name, started.component!!.className)
        // In this mode the pick starts SaveImageActivity with the File as a Serializable instead
        // of returning a result.
        assertEquals(File("/sdcard/Download/3.jpg"), started.getSerializableExtra("data"))
    }

    @Test
    fun switchingBucketsPagesOnOneThreadPool() {
        // Forty more rows, ids 100 to 139, give bucket 30 forty images and the whole table 43.
        for (id in 100L..139L) context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_id", id); put("_data", "/sdcard/Many/$id.jpg"); put("bucket_id", 30L); put("date_added", id)
        })
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val images = activity.findViewById<RecyclerView>(R.id.listImage)
        // The default thread factory of java.util.concurrent Executors names its threads
        // "pool-N-thread-M". Counting new threads with that prefix shows whether bucket switches
        // create fresh pools.
        val poolThreads = { Thread.getAllStackTraces().keys.filter { it.name.startsWith("pool-") }.toSet() }
        val before = poolThreads()
        // Bucket 30 lists its 40 images and bucket 0 lists all 43. Alternating them five times
        // repeats the paging on each switch.
        for ((bucket, count) in listOf(30L to 40, 0L to 43, 30L to 40, 0L to 43, 30L to 40)) {
            activity.onBucketSelected(ImageBucket().apply { bucketId = bucket })
            // The list first reaches at least 30 items. Binding position 29 then leads to the rest
            // loading, and the test waits for the bucket's full count before the next switch.
            waitFor { images.adapter!!.itemCount >= 30 }
            holder(images, 29)
            waitFor { images.adapter!!.itemCount == count }
        }
        // Five switches may add at most three pool threads, so the loads share an executor rather
        // than making one per switch.
        assertTrue((poolThreads() - before).size <= 3)
    }

    @Suppress("UNCHECKED_CAST")
    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Calling createViewHolder and bindViewHolder directly binds a position whether or not the
        // RecyclerView has laid it out. The cast lets the generic adapter accept a plain
        // ViewHolder.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }
}
