/*
 * Turns notification data into system notifications that open MainActivity. buildIntent maps a
 * payload's type to an intent with mode and data extras. showNotification wraps that intent in a
 * PendingIntent and posts it on the "notification" channel, which createNotificationChannel must
 * register first on Android O and later. downloadBitmap fetches the optional icon or picture
 * images. scheduleAutoJob queues a one-off NotificationJobService run about a day after the call.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import android.text.TextUtils
import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.model.NotificationPayload
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service.NotificationJobService
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

object NotificationHelper {

    /** Builds an Intent appropriate for the notification type. */
    fun buildIntent(context: Context, notification: NotificationPayload): Intent {
        // Every branch returns this same MainActivity intent and differs only in its extras and
        // flags.
        val intent = Intent(context, MainActivity::class.java)
        // Null or empty types are written back into the caller's payload as "main", so they take
        // the else branch.
        if (notification.type.isNullOrEmpty()) {
            notification.type = "main"
        }

        // The types "app", "url", "app_store" and "asset" get modes 1 to 4. Any other type,
        // including "main", gets no mode extra, carries the type string under "data" and clears
        // the activities above MainActivity.
        return when (notification.type) {
            "app" -> {
                intent.putExtra("mode", 1)
                intent.putExtra("data", notification.data)
                intent
            }
            "url" -> {
                intent.putExtra("mode", 2)
                intent.putExtra("data", notification.data)
                intent
            }
            "app_store" -> {
                intent.putExtra("mode", 3)
                intent.putExtra("data", notification.data)
                intent
            }
            "asset" -> {
                intent.putExtra("mode", 4)
                val item = notification.toAssetItem()
                val store = notification.toStoreItem()
                // Both extras are added only when both mappings succeed. Otherwise the intent has
                // mode 4 with no "uri" or "data" extra.
                if (item != null && store != null) {
                    intent.putExtra("uri", item)
                    intent.putExtra("data", store)
                }
                intent
            }
            else -> {
                intent.putExtra("data", notification.type)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent
            }
        }
    }

    /** Maps NotificationPayload to AssetItem (or null if required fields missing). */
    private fun NotificationPayload.toAssetItem(): AssetItem? {
        // All three asset fields must be non-empty. If any one is null or empty, the result is
        // null.
        return if (!assetName.isNullOrEmpty() && !assetPath.isNullOrEmpty() && !assetThumb.isNullOrEmpty()) {
            AssetItem(assetName!!, assetPath!!, assetThumb!!, 0, 0)
        } else null
    }

    /** Maps NotificationPayload to AssetCategory (or null if required fields missing). */
    private fun NotificationPayload.toStoreItem(): AssetCategory? {
        return if (!storeId.isNullOrEmpty() && !storeName.isNullOrEmpty()) {
            // Only the id and the name come from the payload. The other arguments are fixed
            // constants.
            AssetCategory(storeId!!, "fr", storeName!!, "", "", 0, 0, 0, 8)
        } else null
    }

    /**
     * icon becomes the large icon. A non-null bitmap becomes the expanded big picture.
     */
    fun showNotification(context: Context, notificationId: Int, intent: Intent, title: String, msg: String, icon: Bitmap, bitmap: Bitmap?) {
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and extras; FLAG_UPDATE_CURRENT refreshes only one shown under the same id.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Uses the device's default notification sound.
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must match the one registered in createNotificationChannel. On O and
        // later, a notification posted to an unregistered channel is not shown.
        val builder = NotificationCompat.Builder(context, "notification")
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.download_white)

        // TextUtils.isEmpty is true for both null and "", so an empty message adds no content
        // text.
        if (!TextUtils.isEmpty(msg)) {
            builder.setContentText(msg)
        }

        if (bitmap != null) {
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            builder.setStyle(style)
        }

        val notiManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same id replaces the notification already shown under that id.
        notiManager.notify(notificationId, builder.build())
    }

    /**
     * Returns null on any failure: a malformed URL, a connection error, or an exception while
     * reading. decodeStream also returns null for data it cannot decode.
     */
    fun downloadBitmap(url: String): Bitmap? {
        return try {
            val url = URL(AppUtils.formatUrl(url))
            val connection = url.openConnection() as HttpURLConnection
            // use closes the stream, and finally disconnects the connection even when decoding
            // throws.
            try {
                connection.setDoInput(true)
                connection.connect()
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The annotation only silences lint. Callers must check for SDK O or later, because
     * NotificationChannel does not exist below it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context) {
        val notiManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = context.getString(R.string.app_name)
        val description = context.getString(R.string.notification_channel)
        // Once a channel exists, calling this again with the same id does not change its
        // importance or lights.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("notification", name, importance)
        channel.setDescription(description)
        channel.enableLights(true)
        channel.setLightColor(Color.RED)
        notiManager.createNotificationChannel(channel)
    }

    /** Schedules the automatic local notification job, run within a one-day execution window. */
    fun scheduleAutoJob(context: Context) {
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
        val data = Bundle().apply {
            putString("title", context.getString(R.string.notify_auto_title))
            // nextInt(8) yields 0 to 7, so the image name is one of "fp1" to "fp8".
            putString("image", "fp${Random().nextInt(8) + 1}")
            putString("url_type", "local")
        }

        val job = dispatcher.newJobBuilder().apply {
            setService(NotificationJobService::class.java)
            // With a fixed tag and setReplaceCurrent(true), a repeated call replaces the pending
            // job instead of adding a second one.
            setTag("job_auto")
            setConstraints(Constraint.ON_ANY_NETWORK)
            // FOREVER keeps the job scheduled across device reboots. setRecurring(false) makes it
            // run once.
            setLifetime(Lifetime.FOREVER)
            setRecurring(false)
            setReplaceCurrent(true)
            setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
            // The window is in seconds, from 86400 to 86500. With any network available, the job
            // runs between 24 hours and 24 hours plus 100 seconds after scheduling.
            setTrigger(Trigger.executionWindow(60 * 60 * 24, 60 * 60 * 24 + 100))
            setExtras(data)
        }.build()
        // mustSchedule throws if scheduling fails, instead of returning an error code.
        dispatcher.mustSchedule(job)
    }
}
