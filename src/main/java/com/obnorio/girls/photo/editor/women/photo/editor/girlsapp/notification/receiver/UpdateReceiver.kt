/*
 * Runs AppUpdater.handleUpdate when the system reports that this app's own package was replaced.
 * Other actions are ignored, and exceptions are logged to Crashlytics rather than thrown.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.base.core.update.check.AppUpdater
import com.crashlytics.android.Crashlytics

class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == "android.intent.action.MY_PACKAGE_REPLACED") {
                AppUpdater.handleUpdate(context)
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }
}
