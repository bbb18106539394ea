/*
 * Holds a notification job service and its job parameters so that a later runWithScope call passes
 * both to the service's static runJob.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service

import com.firebase.jobdispatcher.JobParameters

import kotlinx.coroutines.CoroutineScope

/**
 * Runner as job in a service
 */
class NotificationJobLambda(
        private val service: NotificationJobService,
        private val jobParameters: JobParameters
) {
    fun runWithScope(scope: CoroutineScope) {
        NotificationJobService.runJob(service, jobParameters)
    }
}
