/*
 * Groups stateless helpers for sharing text and images through intents, resolving asset paths,
 * querying MediaStore, and creating, writing and deleting image files. The file helpers work as a
 * set. createTempImageFile names a file under the app's external Pictures/Files folder, and
 * saveBitmap and dispatchCameraIntent write into such a file. getUriForFile wraps the file for
 * FileProvider, and deleteTempFiles empties that folder. Several helpers catch exceptions and
 * report failure as null, an empty string or a toast instead of throwing.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.TypedValue
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import common.core.app.util.showToast
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MediaShareHelper {

    /**
     * Only receivers registered with LocalBroadcastManager get this intent; id travels under the
     * extra key "data".
     */
    fun broadcastData(context: Context, action: String, id: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action).apply { putExtra("data", id) })
    }

    /**
     * When s is 1, the result comes from AppUtils.localPath for i. Otherwise a downloaded copy is
     * preferred: with key "frames" and k "12", that copy is filesDir/Items/frames/12.data. If that
     * file is absent, the result is AppUtils.remotePath(i).
     */
    fun resolveAssetPath(context: Context, key: String, assetModel: AssetItem): Any {
        var path: Any
        if (assetModel.s != 1) {
            val assetPath = context.filesDir.path + "/Items/" + key + File.separator + assetModel.k + ".data"
            val file = File(assetPath)
            path = if (file.exists())
                file.path
            else
                AppUtils.remotePath(assetModel.i)
        } else path = AppUtils.localPath(context, assetModel.i)
        return path
    }

    fun subscribeToTopic(topic: String) {
        // TopicSubscribeListener clears the pending-topic flag only when the subscription
        // succeeds, so a failed attempt leaves it set.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(TopicSubscribeListener)
    }

    fun shareApp(context: Context) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_desc) +
                context.getString(R.string.touch_to_install)
                + " https://download.example/app")
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)))
    }

    fun dpToPx(context: Context, dp: Float): Float {
        val r = context.resources
        // The conversion multiplies by the display density; for example, 16dp at density 2.0 gives
        // 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
    }

    fun shareImageToPackage(context: Activity, uri: Uri, packageName: String?) {
        try {
            val share = Intent(Intent.ACTION_SEND)
            // With no package name the intent stays implicit. With one, a missing app makes
            // startActivity throw ActivityNotFoundException, which the catch turns into a toast.
            if (!TextUtils.isEmpty(packageName)) {
                share.setPackage(packageName)
            }
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            // This grants the receiving app read access to the content URI, which it needs to open
            // a FileProvider URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(share)
        } catch (e: Exception) {
            context.showToast(R.string.applicaton_not_found)
        }

    }

    /**
     * Unlike shareImageToPackage, this shows a chooser instead of targeting one app, and it has no
     * catch of its own, so failures reach the caller.
     */
    fun shareImage(context: Activity, uri: Uri) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)))
    }

    fun getUriForFile(context: Activity, file: File): Uri {
        // FileProvider requires this authority to match a declared provider, and the file must lie
        // inside one of that provider's configured paths, or the call throws.
        return FileProvider.getUriForFile(context, "com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.fileprovider", file)
    }

    fun getBucketId(resolver: ContentResolver, path: String): Long? {
        var id: Long? = null
        val columns = arrayOf("bucket_id")
        var c: Cursor? = null
        try {
            // The query matches the image row whose _data column equals the full path and reads
            // its bucket_id. The result is null when no row matches, when the query returns null
            // (the !! throws and the exception is caught), or on any other error.
            c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data=?", arrayOf(path), null)
            if (c!!.moveToFirst())
                id = c.getLong(c.getColumnIndex(columns[0]))
        } catch (ignored: Exception) {
        } finally {
            c?.close()
        }
        return id
    }

    fun getPicturesDirectory(name: String): String {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        // An empty return means the folder neither existed nor could be created; createImageFile
        // treats that as no usable directory.
        if (!file.exists() && !file.mkdirs()) {
            return ""
        }
        return file.absolutePath
    }

    /**
     * This is true only for the read-write MEDIA_MOUNTED state; a read-only mount counts as not
     * mounted.
     */
    private val isExternalStorageMounted: Boolean
        get() {
            var external = false
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                external = true
            }
            return external
        }

    /**
     * Builds a timestamped .jpg path without creating the file. Names follow yyyyMMdd_HHmmss, so
     * two calls within the same second get the same name.
     */
    fun createImageFile(context: Context, folderName: String): File? {
        var file: File? = null
        val entryName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        var path: String? = null

        if (isExternalStorageMounted) {
            val picturesDirectory = getPicturesDirectory(folderName)
            if (picturesDirectory.isNotEmpty()) {
                path = picturesDirectory + File.separator + entryName + ".jpg"
            }
        }

        // The app's internal filesDir is the fallback when storage is not mounted or the Pictures
        // folder could not be made.
        if (path.isNullOrEmpty()) {
            val storageDir = context.filesDir
            if (storageDir.path.isNotEmpty()) {
                path = storageDir.path + File.separator + entryName + ".jpg"
            }
        }

        if (!path.isNullOrEmpty())
            file = File(path)

        return file
    }

    /**
     * The returned Uri lets the caller read the photo when the result for request code 2 arrives.
     * It is null when no camera app resolves the intent, when no temp file could be named, or when
     * an exception was logged.
     */
    fun dispatchCameraIntent(activity: FragmentActivity): Uri? {
        var uri: Uri? = null
        try {
            val camIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (camIntent.resolveActivity(activity.packageManager) != null) {
                val tempFile = createTempImageFile(activity)
                if (tempFile != null) {
                    uri = getUriForFile(activity, tempFile)
                    camIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    activity.startActivityForResult(camIntent, 2)
                } else
                    activity.showToast(R.string.camera_error)
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
        return uri
    }

    /**
     * Only a name is computed here, unique per millisecond, under <external files>/Pictures/Files.
     * The file itself is not created. The result is null when the external files directory is
     * unavailable or the folder cannot be made.
     */
    private fun createTempImageFile(context: Context): File? {
        var file: File? = null
        try {
            val rootDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (rootDir != null) {
                val folder = File(rootDir.path + "/Files")
                if (folder.exists() || folder.mkdirs()) {
                    val fileName = "Img_" + System.currentTimeMillis() + ".nomedia"
                    file = File(folder.path + File.separator + fileName)
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

        return file
    }

    fun deleteTempFiles(context: Context) {
        try {
            val rootDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // If the external files directory is unavailable, the exception is caught and nothing
            // is deleted. Only direct entries are removed, and a non-empty subfolder fails to
            // delete.
            val dirPath = rootDir.path + "/Files"
            val dir = File(dirPath)
            if (dir.exists() && dir.isDirectory) {
                val entries = dir.listFiles()
                entries.forEach { it.delete() }
            }
        } catch (ignored: Exception) {
        }
    }

    fun getThumbnailPath(context: Context, id: Long): String {
        var path = ""
        val pathColumn = MediaStore.Images.Media.DATA
        var cursor: Cursor? = null
        try {
            // The query asks MediaStore for the MINI_KIND thumbnail row of image id and reads its
            // DATA column. The result stays "" when no thumbnail row exists or an error occurs.
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.contentResolver,
                    id, MediaStore.Images.Thumbnails.MINI_KIND, null)
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val pathColumnIndex = cursor.getColumnIndex(pathColumn)
                path = cursor.getString(pathColumnIndex)
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        return path
    }

    fun saveBitmap(context: Context, image: Bitmap): File? {
        var file: File? = null
        // The bitmap goes into a createTempImageFile file, so saved bitmaps land in the folder
        // that deleteTempFiles empties. The result is null when no temp file could be named or
        // opening it fails.
        val tempFile = createTempImageFile(context)
        if (tempFile != null) {
            file = tempFile
            val baos: FileOutputStream
            try {
                baos = FileOutputStream(file)
                // JPEG at quality 70; when the write fails, no File is returned.
                baos.use { if (!image.compress(Bitmap.CompressFormat.JPEG, 70, it)) file = null }
            } catch (ignored: Exception) {
                file = null
            }

        }
        return file
    }
}
