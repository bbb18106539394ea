// Stand-in for the report to the maker's analytics service, which can't be had: each event is queued
// as a WorkManager job that only logs it.
package com.obnorio.base.apps.task

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * An analytics event (tag and optional data) queued as a WorkManager job.
 */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        Log.i("AnalyticsWorker", "${inputData.getString("tag")}: ${inputData.getString("data")}")
        return Result.success()
    }

    companion object {
        fun enqueue(ctx: Context, tag: String, data: String? = null) {
            // A null data comes back as null in doWork and is logged as "null".
            val input = Data.Builder().putString("tag", tag).putString("data", data).build()
            // The event's tag also tags the job, so WorkManager can find or cancel jobs by it.
            val request = OneTimeWorkRequest.Builder(AnalyticsWorker::class.java).setInputData(input).addTag(tag).build()
            WorkManager.getInstance(ctx).enqueue(request)
        }
    }
}
