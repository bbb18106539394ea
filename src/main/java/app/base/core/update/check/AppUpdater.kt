package app.base.core.update.check

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.obnorio.base.apps.data.AppDb

/**
 * Store links of the house-ad apps, their click and impression counts, and what follows an update
 * of this app. No network.
 */
object AppUpdater {

    /** Opens [uri] (a store or web link) in the app that handles it. */
    @JvmStatic
    fun openStore(activity: Activity, uri: String?) {
        // With no app to handle the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    @JvmStatic
    fun trackClick(context: Context, appId: String?) = count(context, "click_$appId")

    @JvmStatic
    fun trackImpression(context: Context, appId: String?) = count(context, "impression_$appId")

    /**
     * Each call adds one to a counter per key, e.g. click_a goes 0, 1, 2. A null appId is counted
     * under "click_null".
     */
    private fun count(context: Context, key: String) {
        val prefs = prefs(context)
        val count = prefs.getInt(key, 0) + 1
        prefs.edit().putInt(key, count).apply()
        Log.i("AppUpdater", "$key = $count")
    }

    /** After this app was updated: the house-ad table is filled again from the bundled list. */
    @JvmStatic
    fun handleUpdate(context: Context) {
        AppDb.resetDatabaseAsync(context)
        // Recording the new version makes the next checkUpdate see no change, so the reset runs
        // once per update.
        rememberVersion(context)
    }

    /** Runs [handleUpdate] when the installed version differs from the one last seen. */
    @JvmStatic
    fun checkUpdate(activity: Activity) {
        val seen = prefs(activity).getLong("version", 0L)
        // A stored 0 means no version was seen yet (first run): the version is only recorded, and
        // handleUpdate runs only on a real change.
        if (seen != 0L && seen != versionOf(activity)) handleUpdate(activity) else rememberVersion(activity)
    }

    private fun prefs(context: Context) = context.getSharedPreferences("app_updater", Context.MODE_PRIVATE)

    /**
     * PackageInfoCompat gives the Long version code on every API level, matching the Long kept in
     * prefs.
     */
    private fun versionOf(context: Context) = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0))

    private fun rememberVersion(context: Context) = prefs(context).edit().putLong("version", versionOf(context)).apply()
}
