/*
 * Wraps the database reset as a no-argument function so AppUtils.runAsync can run it through
 * invoke; the table is emptied, refilled from the raw file, and AppWorker is started.
 */
package com.obnorio.base.apps.data

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.obnorio.base.apps.data.task.AppWorker

internal class AppDbResetTask(private val context: Context) : () -> Unit {

    override fun invoke() {
        resetDatabase()
    }

    fun resetDatabase() {
        // A failed delete is only logged; the finally block still reimports and starts AppWorker.
        try {
            val db = AppDb.getDatabase(context)
            val dao = db.getAppDao()
            dao.deleteAll()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }finally {
            // Reimport from raw resources
            AppDb.importAppsFromRaw(context)

            // Call AppWorker
            AppWorker.start(context)
        }
    }
}
