package com.obnorio.base.utility

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import common.core.app.config.AdSettings
import core.app.base.config.ConfigManager
import java.util.concurrent.Executors

/**
 * The maker's small helpers: network and storage checks, resource and asset addresses, jobs,
 * keyboard, dialogs and the event log.
 */
object AppUtils {

    private const val TAG = "AppUtils"
    /**
     * A single thread: runAsync tasks run one at a time, in the order given.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun init() {
        Log.d(TAG, "init")
    }

    @JvmStatic
    fun onResumed(activity: Activity) {
        Log.d(TAG, "resumed ${activity.localClassName}")
    }

    @JvmStatic
    fun logEvent(context: Context, code: String, value: String) {
        Log.i(TAG, "event $code: $value")
    }

    /** Runs [task] on a background thread, one task after the other. */
    @JvmStatic
    fun runAsync(task: () -> Unit) = executor.execute { task() }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        // Flags 0 hide the keyboard however it was shown; the view only supplies the window token.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as not connected.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** There is room in filesDir for a download. */
    @JvmStatic
    fun canDownload(context: Context): Boolean = context.filesDir.usableSpace > 1024 * 1024

    @JvmStatic
    fun canReadStorage(context: Context): Boolean = ContextCompat.checkSelfPermission(context,
            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Ads need both the setting and a connection; either one off means false.
     */
    @JvmStatic
    fun canShowAds(context: Context): Boolean = AdSettings.getInstance().areAdsEnabled() && isConnected(context)

    /** On a low-memory device images skip Glide's caches. */
    @JvmStatic
    fun shouldSkipCache(context: Context?): Boolean =
            (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.isLowRamDevice == true

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed; that is the
     * false case.
     */
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The app a store link (`…?id=<package>`) names is installed, so it can be opened. */
    @JvmStatic
    fun canOpen(context: Context, uri: String?): Boolean {
        // A null uri or one without an id parameter gives false. E.g. "…?id=a.b" checks whether
        // package a.b is installed.
        val packageName = Uri.parse(uri ?: return false).getQueryParameter("id") ?: return false
        return isAppInstalled(context, packageName)
    }

    /** Opens the app [path] names when installed, otherwise its store page. */
    @JvmStatic
    fun openPath(activity: Activity, path: String) {
        // The launch intent is null when the package isn't installed or has no launcher entry;
        // then the store address with the package name appended is opened.
        val intent = activity.packageManager.getLaunchIntentForPackage(path)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.start_store_url) + path))
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openUri(activity: Activity, uri: Uri) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

    /** Explains [message] and offers the app's settings page, opened for result [requestCode]. */
    @JvmStatic
    fun showPermissionDialog(activity: Activity, message: String, requestCode: Int) {
        // Cancel only closes. OK opens this app's details page, and its return reaches
        // onActivityResult under requestCode.
        AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)), requestCode)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * 0 when the app has no drawable of that name.
     */
    @JvmStatic
    fun getDrawableId(context: Context, name: String): Int =
            context.resources.getIdentifier(name, "drawable", context.packageName)

    /** A category's tab text: the app's string named [name], else [name] itself. */
    @JvmStatic
    fun getDisplayText(context: Context, name: String): CharSequence {
        // getIdentifier returns 0 when no string of that name exists.
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) name else context.getString(id)
    }

    /** Decodes drawable [resId] at the largest power-of-two reduction still at least [width] x [height]. */
    @JvmStatic
    fun decodeSampledBitmap(res: Resources, resId: Int, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // First pass reads only the size; no pixels are decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)
        var sample = 1
        // Doubles while the halved image still covers the target. E.g. 4000x3000 to 900x600: 2
        // gives 2000x1500, 4 gives 1000x750, 8 would give 500x375, so 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
        // Second pass decodes the pixels at that sample size.
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeResource(res, resId, options)
    }

    /** The base address of remote items, the `asset_base_url` setting. */
    private fun assetBase(): String = ConfigManager.instance.context.getString(R.string.asset_base_url)

    /**
     * One leading "/" is dropped, so "/a.png" and "a.png" give the same address.
     */
    @JvmStatic
    fun buildUrl(path: String): String = assetBase() + path.removePrefix("/")

    /**
     * The name is appended as it is, with no slash handling.
     */
    @JvmStatic
    fun remotePath(name: String?): String = assetBase() + name

    /** A bundled image: the app's drawable of that name, else the file of that name in its assets. */
    @JvmStatic
    fun localPath(context: Context, name: String?): String =
            if (name != null && getDrawableId(context, name) != 0)
                "android.resource://${context.packageName}/drawable/$name"
            else
                "file:///android_asset/$name"

    /** Source 1 is an image bundled with the app, any other a remote one. */
    @JvmStatic
    fun getImageUrl(context: Context, source: Int?, name: String?): String =
            if (source == 1) localPath(context, name) else remotePath(name)

    /** An address without a scheme is taken as a remote item's name. */
    @JvmStatic
    fun formatUrl(url: String): String = if (url.contains("://")) url else remotePath(url)

    @JvmStatic
    fun cancelJob(context: Context, tag: String) {
        // Each call builds a new dispatcher; cancelling a tag with no job does nothing.
        FirebaseJobDispatcher(GooglePlayDriver(context)).cancel(tag)
    }

    @JvmStatic
    fun cancelAllJobs(context: Context) {
        FirebaseJobDispatcher(GooglePlayDriver(context)).cancelAll()
    }
}
