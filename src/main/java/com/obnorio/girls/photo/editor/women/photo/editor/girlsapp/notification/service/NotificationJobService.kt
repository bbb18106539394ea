/*
 * Runs the background job that NotificationService schedules for push messages with images. The
 * job rebuilds a NotificationPayload from its extras, downloads or loads the icon and large image,
 * and shows the notification. onStartJob hands the job to NotificationJobLambda on a
 * Dispatchers.Default coroutine, and the companion runJob gives outside code a way into the
 * private showJobNotification. Because onStartJob returns true in that case, the job stays open
 * until showJobNotification's finally block calls jobFinished. Jobs tagged "job_auto" schedule the
 * next automatic job whenever they end.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.crashlytics.android.Crashlytics
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.helper.NotificationHelper
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.push.model.NotificationPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

class NotificationJobService : JobService() {

    /**
     * On start job.
     *
     * @param jobParameters the job parameters
     * @return the boolean
     */
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // Returning true means work goes on in the coroutine and jobFinished must be called later;
        // false means nothing is pending. A job without extras does nothing unless it is tagged
        // "job_auto", and then it only schedules the next automatic job. Exceptions here are
        // swallowed and false is returned.
        try {
            if (jobParameters.extras != null) {
                GlobalScope.launch(Dispatchers.Default) { NotificationJobLambda(this@NotificationJobService, jobParameters).runWithScope(this) }
                return true
            } else if (jobParameters.tag == "job_auto") {
                NotificationHelper.scheduleAutoJob(this)
            }
        } catch (ignored: Exception) {
        }

        return false
    }

    /**
     * On stop job.
     *
     * @param jobParameters the job parameters
     * @return the boolean
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // True asks the dispatcher to retry a job that was stopped before it finished; the running
        // coroutine is not cancelled here.
        return true
    }

    private fun showJobNotification(jobParameters: JobParameters) {
        try {
            try {
                val extras = jobParameters.extras

                // Construct notification payload
                val notificationPayload = NotificationPayload()
                // These keys match those written by NotificationService.scheduleJob. A missing or
                // null value reads as "", so the title!! and message!! below never fail on it.
                notificationPayload.title = extras!!.getString("title", "")
                notificationPayload.message = extras.getString("msg", "")
                notificationPayload.imageUrl = extras.getString("icon", "")
                notificationPayload.thumbnailUrl = extras.getString("image", "")
                notificationPayload.type = extras.getString("type", "")
                notificationPayload.command = extras.getString("data", "")
                notificationPayload.category = extras.getString("category", "")
                notificationPayload.data = extras.getString("url", "")
                notificationPayload.urlType = extras.getString("url_type", "")
                notificationPayload.action = extras.getString("action", "")
                notificationPayload.assetName = extras.getString("asset_k", "")
                notificationPayload.assetPath = extras.getString("asset_i", "")
                notificationPayload.assetThumb = extras.getString("asset_t", "")
                notificationPayload.storeId = extras.getString("asset_cat_k", "")
                notificationPayload.storeName = extras.getString("asset_cat_n", "")

                // Construct intent based on the payload data
                val intent = NotificationHelper.buildIntent(this, notificationPayload)

                // Download image from URL
                var bitmapIcon: Bitmap? = null
                if (!TextUtils.isEmpty(notificationPayload.imageUrl)) {
                    bitmapIcon = NotificationHelper.downloadBitmap(notificationPayload.imageUrl!!)
                }

                // Manually load from resource if we are unable to load image
                if (bitmapIcon == null) {
                    // Used when no icon URL was given or downloadBitmap returned null.
                    bitmapIcon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher)
                }

                // Download big image from URL
                var bigImage: Bitmap? = null
                var notificationId = -1

                if (!TextUtils.isEmpty(notificationPayload.thumbnailUrl)) {

                    // We have to import local image in different way
                    if (notificationPayload.urlType == "local") {
                        // Local images come from a drawable named by thumbnailUrl, decoded through
                        // AppUtils.decodeSampledBitmap with 240 and 134, and they get the fixed id
                        // -99 instead of a random one.
                        notificationId = -99

                        val image = AppUtils.getDrawableId(this, notificationPayload.thumbnailUrl!!)
                        bigImage = AppUtils.decodeSampledBitmap(this.resources, image, 240, 134)
                    } else {
                        bigImage = NotificationHelper.downloadBitmap(notificationPayload.thumbnailUrl!!)
                    }
                }

                // Use a random id unless a fixed one was set
                val notifyId = if (notificationId == -1) Random().nextInt() else notificationId

                NotificationHelper.showNotification(this, notifyId, intent, notificationPayload.title!!, notificationPayload.message!!, bitmapIcon!!, bigImage)
            } catch (e: Exception) {
                // A failure in reading extras, downloading or showing is logged and the
                // notification is dropped; the finally block still runs.
                Crashlytics.logException(e)
            }

        } finally {
            // Automatic jobs chain: each run, whether it succeeded or not, schedules the next one.
            if (jobParameters.tag == "job_auto") {
                NotificationHelper.scheduleAutoJob(this)
            }

            // Must always run, since returning true from onStartJob left the job open; false means no
            // retry.
            jobFinished(jobParameters, false)
        }
    }

    companion object {
        /** The work of a started job (see NotificationJobLambda): shows its notification. */
        fun runJob(service: NotificationJobService, jobParameters: JobParameters) {
            service.showJobNotification(jobParameters)
        }
    }
}
