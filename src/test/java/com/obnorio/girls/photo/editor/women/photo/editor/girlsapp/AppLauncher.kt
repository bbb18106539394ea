/*
 * Builds the starting intent from the activity and extra system properties, then starts activities
 * one after another until one stays open. Each activity is built through resume, and when it
 * finishes after starting another, that intent is followed. The screen it ends on is reported as
 * the texts of its visible views, found by a recursive walk, and as a bitmap drawn from the decor
 * view. findActivity resolves a bare class name through the activities the package declares.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.Serializable

/**
 * Starts the app in Robolectric the way Android does (App, then the launcher activity through resume, following the
 * activities it hands on to), prints the screen it ends on and writes a PNG of its window to target/.
 * Not part of the test run; see README: `mvn -q test -Dtest=AppLauncher [-Dactivity=…] [-Dextra=data=uri:…]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // An empty property means the package's launch intent. A name containing a dot is taken as
        // a full class name; any other name goes through findActivity.
        val name = System.getProperty("activity").orEmpty()
        var intent = if (name.isEmpty()) context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        else Intent().setClassName(context, if (name.contains('.')) name else findActivity(name))
        // extra is a comma list of key=value pairs and pieces without '=' are dropped. limit 2
        // keeps any later '=' in the value, e.g. data=uri:a=b gives key data and the Uri a=b.
        System.getProperty("extra").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            // The prefix picks the extra's type: uri: gives a Uri, file: a File passed as
            // Serializable, and long: a Long (toLong throws on a non-number); anything else stays
            // a String.
            when {
                value.startsWith("uri:") -> intent.putExtra(key, Uri.parse(value.removePrefix("uri:")))
                value.startsWith("file:") -> intent.putExtra(key, File(value.removePrefix("file:")) as Serializable)
                value.startsWith("long:") -> intent.putExtra(key, value.removePrefix("long:").toLong())
                else -> intent.putExtra(key, value)
            }
        }
        var activity: Activity
        // setup takes each activity through create, start and resume. The loop stops at the first
        // activity that is not finishing or that started nothing with a component; otherwise the
        // started intent becomes the next one, e.g. a screen that finishes into another.
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("started " + type.simpleName)
            val next = shadowOf(activity).nextStartedActivity
            if (!activity.isFinishing || next?.component == null) break
            intent = next
        }
        val root = activity.window.decorView
        println("== " + activity.javaClass.simpleName + ": " + activity.title)
        printTexts(root)
        // coerceAtLeast(1) because createBitmap rejects a width or height of zero, which a window
        // that has not been laid out gives.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so it resolves against the working directory; the name follows the
        // final activity, and a rerun on the same screen overwrites it.
        val out = File("target/screen-" + activity.javaClass.simpleName + ".png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + out.absolutePath)
    }

    private fun findActivity(simpleName: String): String {
        val info = ApplicationProvider.getApplicationContext<App>().packageManager
            .getPackageInfo(ApplicationProvider.getApplicationContext<App>().packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
        // first throws when no declared activity matches. The leading dot stops a longer class
        // name that merely ends in the same letters from matching.
        return info.activities!!.first { it.name.endsWith(".$simpleName") }.name
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, and blank texts are
     * not printed.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  [" + view.javaClass.simpleName + "] " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
