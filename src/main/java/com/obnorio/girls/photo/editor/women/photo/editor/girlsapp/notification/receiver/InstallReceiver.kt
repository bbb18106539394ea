/*
 * Passes the install-referrer broadcast's referrer string to AnalyticsWorker as "job_referral".
 * Other actions, or a broadcast without a referrer extra, do nothing, and exceptions are logged to
 * Crashlytics rather than thrown.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.crashlytics.android.Crashlytics
import com.obnorio.base.apps.task.AnalyticsWorker

class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == "com.android.vending.INSTALL_REFERRER" && intent.hasExtra("referrer")) {
                AnalyticsWorker.enqueue(context, "job_referral", intent.getStringExtra("referrer"))
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }
}
