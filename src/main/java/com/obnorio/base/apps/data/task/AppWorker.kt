/*
 * Runs the import of the bundled app list into AppDb on a WorkManager thread. A newly created
 * database asks for it through start in AppDbCallback.onCreate.
 */
package com.obnorio.base.apps.data.task

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obnorio.base.apps.data.AppDb

/**
 * Refreshes the App table from raw/apps (rows with the same id are replaced).
 */
class AppWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        AppDb.importAppsFromRaw(applicationContext)
        // Success is reported whenever the import returns; an exception thrown by it fails the
        // work instead.
        return Result.success()
    }

    companion object {
        fun start(context: Context) {
            // Uses a unique name with REPLACE, so a start while an import is pending or running
            // cancels that one and queues a new one.
            WorkManager.getInstance(context).enqueueUniqueWork("apps", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.from(AppWorker::class.java))
        }
    }
}
