/*
 * Receives Firebase Cloud Messaging data messages and turns them into notifications or app
 * commands. onMessageReceived parses the data map with parseMessage and then routes the payload.
 * Type "action" goes to handleAction, and messages with neither an icon nor an image URL are shown
 * at once through showSimpleNotification. The rest go to scheduleJob, which queues a
 * NotificationJobService run with the payload copied into a Bundle. The Bundle keys written by
 * scheduleJob must stay in step with the keys NotificationJobService reads back.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.crashlytics.android.Crashlytics
import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper.NotificationHelper
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.model.NotificationPayload
import core.app.base.config.ConfigManager
import java.util.Random

class NotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Any exception from parsing, scheduling or running a command is logged to Crashlytics and
        // the message is dropped.
        if (remoteMessage != null) {
            try {
                // Parse Notification Payload
                val remoteData = remoteMessage.data
                // A message whose data map is empty is ignored.
                if (!remoteData.isEmpty()) {

                    val msg = remoteMessage.data

                    val notificationPayload = parseMessage(msg)

                    if (notificationPayload != null) {
                        // The type is compared ignoring case, so "Action" also counts. For
                        // example, {type: "action", data: "fetch_config"} reaches handleAction and
                        // fetches the config, while a message with only title "Hi" and image set
                        // to a URL goes to scheduleJob.
                        if (!TextUtils.isEmpty(notificationPayload.type) && notificationPayload.type.equals("action", true)) {
                            handleAction(notificationPayload)
                        } else {
                            // Images need a download, so only messages without image URLs are
                            // shown here directly; the rest wait for the job, which runs once a
                            // network is available.
                            if (TextUtils.isEmpty(notificationPayload.imageUrl) && TextUtils.isEmpty(notificationPayload.thumbnailUrl)) {
                                showSimpleNotification(notificationPayload)
                            } else {
                                scheduleJob(notificationPayload)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }

        }
    }

    /**
     * Show Notification without scheduling a Job
     *
     * @param notificationPayload the notification payload
     */
    private fun showSimpleNotification(notificationPayload: NotificationPayload) {
        val intent = NotificationHelper.buildIntent(this, notificationPayload)

        // Always the launcher icon and no large image, since neither URL was given.
        val bitmapIcon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher)

        val notificationId = Random().nextInt()

        // title and message come straight from the map; an absent key is shown as "", as on the
        // job path.
        NotificationHelper.showNotification(this, notificationId, intent, notificationPayload.title ?: "", notificationPayload.message ?: "", bitmapIcon, null)
    }

    /**
     * Schedule a job
     */
    private fun scheduleJob(notificationPayload: NotificationPayload) {
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(this))
        // Each payload field goes in under its original message key. Null fields are stored as
        // null and come back as "" in NotificationJobService.
        val extras = Bundle()
        extras.putString("title", notificationPayload.title)
        extras.putString("msg", notificationPayload.message)
        extras.putString("icon", notificationPayload.imageUrl)
        extras.putString("image", notificationPayload.thumbnailUrl)
        extras.putString("type", notificationPayload.type)
        extras.putString("data", notificationPayload.command)
        extras.putString("category", notificationPayload.category)
        extras.putString("url", notificationPayload.data)
        extras.putString("url_type", notificationPayload.urlType)
        extras.putString("action", notificationPayload.action)
        extras.putString("asset_k", notificationPayload.assetName)
        extras.putString("asset_i", notificationPayload.assetPath)
        extras.putString("asset_t", notificationPayload.assetThumb)
        extras.putString("asset_cat_k", notificationPayload.storeId)
        extras.putString("asset_cat_n", notificationPayload.storeName)

        val job = dispatcher.newJobBuilder().apply {
            setService(NotificationJobService::class.java)
            // The tag adds the current time, so each scheduled job gets its own tag and never
            // equals "job_auto". The job runs now once any network is available, is dropped on
            // reboot and retries with exponential backoff.
            setTag(TAG + System.currentTimeMillis())
            setConstraints(Constraint.ON_ANY_NETWORK)
            setRecurring(false)
            setLifetime(Lifetime.UNTIL_NEXT_BOOT)
            setTrigger(Trigger.NOW)
            setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
            setExtras(extras)
        }

        // mustSchedule throws if the dispatcher cannot schedule the job, and onMessageReceived
        // then logs the exception.
        dispatcher.mustSchedule(job.build())
    }

    /**
     * Parse message notification raw payload
     *
     * @return the notification payload
     */
    private fun parseMessage(remoteData: Map<String, String>): NotificationPayload? {
        return try {
            val notificationPayload = NotificationPayload()
            notificationPayload.imageUrl = remoteData["icon"]
            notificationPayload.thumbnailUrl = remoteData["image"]
            notificationPayload.title = remoteData["title"]
            notificationPayload.message = remoteData["msg"]
            notificationPayload.type = remoteData["type"]
            notificationPayload.command = remoteData["data"]
            notificationPayload.category = remoteData["category"]
            notificationPayload.data = remoteData["url"]
            notificationPayload.urlType = remoteData["url_type"]
            notificationPayload.action = remoteData["action"]

            // Asset fields are read only for the exact, case-sensitive type "asset"; for any other
            // type they keep the NotificationPayload defaults.
            if (notificationPayload.type == "asset") {
                notificationPayload.assetName = remoteData["asset_k"]
                notificationPayload.assetPath = remoteData["asset_i"]
                notificationPayload.assetThumb = remoteData["asset_t"]
                notificationPayload.storeId = remoteData["asset_cat_k"]
                notificationPayload.storeName = remoteData["asset_cat_n"]
            }

            notificationPayload

        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Handle payload action
     *
     * @param notificationPayload the notification payload
     */
    private fun handleAction(notificationPayload: NotificationPayload) {
        // The command name travels in the "data" key, stored in command; unknown values do
        // nothing.
        when (notificationPayload.command) {
            "cancel_job" -> {
                // The action picks the target, ignoring case: "job_auto" cancels that job by its
                // tag and "job_all" cancels every job; any other value does nothing.
                if (!TextUtils.isEmpty(notificationPayload.action)) {
                    if (notificationPayload.action.equals("job_auto", true)) {
                        AppUtils.cancelJob(this, notificationPayload.action!!)
                    } else if (notificationPayload.action.equals("job_all", true)) {
                        AppUtils.cancelAllJobs(this)
                    }
                }
            }
            "fetch_config" -> ConfigManager.getInstance().fetchConfig(true)
            "update_ads" -> ConfigManager.getInstance().updateAds(true)
            "clear_config" -> ConfigManager.getInstance().clearConfig()
            "config" -> ConfigManager.getInstance().updateConfig(notificationPayload.category!!, notificationPayload.title!!, notificationPayload.message!!)
            "start_job" -> if (!TextUtils.isEmpty(notificationPayload.action) && notificationPayload.action.equals("job_auto", true)) {
                // start_job acts only when the action equals "job_auto", ignoring case, and then
                // schedules the automatic job.
                NotificationHelper.scheduleAutoJob(this)
            }
        }
    }

    companion object {

        private val TAG = "NotificationService"
    }
}
