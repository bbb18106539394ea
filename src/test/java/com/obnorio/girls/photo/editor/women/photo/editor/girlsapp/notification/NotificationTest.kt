/*
 * Robolectric tests that deliver data messages to the FCM NotificationService and read what it
 * posts from the shadow NotificationManager. Plain messages post at once. Image and action
 * messages go through a job, so tests advance the main looper's clock with idleFor and then poll,
 * because the job posts from a background coroutine. Each notification's content PendingIntent is
 * unwrapped to check the activity it opens and its "mode" and "data" extras.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service.NotificationService
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper.NotificationHelper
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read, including each poll, sees notifications
     * posted since the last one.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Each call sets up a new service instance and delivers one message whose data map is built
     * from the pairs.
     */
    private fun receive(vararg data: Pair<String, String>) =
            Robolectric.setupService(NotificationService::class.java)
                    .onMessageReceived(RemoteMessage.Builder("app@gcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * Advances the paused main looper's clock by the duration and runs the tasks that come due;
     * Duration.ZERO runs only tasks already due.
     */
    private fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** A started job shows its notification from a background coroutine: wait for it up to [millis]. */
    private fun awaitNotifications(millis: Long = 5000): List<Notification> {
        val end = System.currentTimeMillis() + millis
        // Polls every 20 ms until something is posted or time runs out, then returns the list,
        // which may be empty. Tests that expect nothing pass 500 so they wait only that long.
        while (notifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        return notifications
    }

    private fun text(n: Notification, key: String) = n.extras.getCharSequence(key).toString()

    /**
     * The shadow PendingIntent gives back the Intent it was built from.
     */
    private fun intentOf(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun dataMessagePostsNotificationThatOpensMainActivityWithModeAndData() {
        // The "url" type leads to mode 2 with the url as the "data" extra, as the asserts below
        // check.
        receive("title" to "New frames", "msg" to "Ten new frames", "type" to "url", "url" to "https://example.com/frames")

        // single() fails on zero or on several, so this also proves that a plain message posts
        // exactly one notification without any looper idling.
        val n = notifications.single()
        assertEquals("New frames", text(n, Notification.EXTRA_TITLE))
        assertEquals("Ten new frames", text(n, Notification.EXTRA_TEXT))
        val intent = intentOf(n)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("mode", 0))
        assertEquals("https://example.com/frames", intent.getStringExtra("data"))
    }

    @Test
    fun eachNotificationOpensWithItsOwnData() {
        receive("title" to "Frames", "msg" to "New", "type" to "url", "url" to "https://example.com/frames")
        receive("title" to "Stickers", "msg" to "New", "type" to "url", "url" to "https://example.com/stickers")

        // If the second notification had replaced the first, or shared its intent, the set would
        // hold one url instead of both.
        assertEquals(setOf("https://example.com/frames", "https://example.com/stickers"),
                notifications.map { intentOf(it).getStringExtra("data") }.toSet())
    }

    @Test
    fun messageWithImageRunsJobThatPostsItWithTheAsset() {
        receive("title" to "Stickers", "msg" to "Try them", "image" to "fp1", "url_type" to "local", "type" to "asset",
                "asset_k" to "s1", "asset_i" to "s1.png", "asset_t" to "s1_t.png", "asset_cat_k" to "stickers", "asset_cat_n" to "Stickers")
        // A message with an image posts nothing synchronously; the work waits for the looper.
        assertTrue(notifications.isEmpty())

        // Duration.ZERO runs the main looper tasks already queued, which starts the job.
        idleFor(Duration.ZERO)

        val n = awaitNotifications().single()
        assertEquals("Stickers", text(n, Notification.EXTRA_TITLE))
        assertEquals("Try them", text(n, Notification.EXTRA_TEXT))
        val intent = intentOf(n)
        // The "asset" type gives mode 4, with an AssetItem under "uri" and an AssetCategory under
        // "data", keyed by asset_k and asset_cat_k.
        assertEquals(4, intent.getIntExtra("mode", 0))
        assertEquals("s1", intent.getParcelableExtra<AssetItem>("uri")!!.k)
        assertEquals("stickers", intent.getParcelableExtra<AssetCategory>("data")!!.k)
    }

    @Test
    fun cancelCommandRemovesPendingAutoJob() {
        receive("type" to "action", "data" to "start_job", "action" to "job_auto")
        receive("type" to "action", "data" to "cancel_job", "action" to "job_auto")

        // Two days of looper time passes the auto job's one-day window, so an empty list shows
        // that the cancel removed the job.
        idleFor(Duration.ofDays(2))

        assertTrue(awaitNotifications(500).isEmpty())
    }

    @Test
    fun autoJobIsScheduledOnceReplacingEarlierOne() {
        // The first job is scheduled at time 0 and the second one hour later.
        NotificationHelper.scheduleAutoJob(context)
        idleFor(Duration.ofHours(1))
        NotificationHelper.scheduleAutoJob(context)

        // The first job's window (one day after it was scheduled) opens here: it was replaced.
        idleFor(Duration.ofHours(23).plusMinutes(30))
        assertTrue(awaitNotifications(500).isEmpty())

        // The clock now reaches 25 h 30 min, past the second job's one-day mark at 25 h, so
        // exactly one notification appears.
        idleFor(Duration.ofHours(1))
        val n = awaitNotifications().single()
        // The notify_auto_title string marks this as the auto job's notification.
        assertEquals(context.getString(R.string.notify_auto_title), text(n, Notification.EXTRA_TITLE))
    }
}
