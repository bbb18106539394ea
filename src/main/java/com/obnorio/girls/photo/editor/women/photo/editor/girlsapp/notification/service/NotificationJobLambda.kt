package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.notification.service

import com.firebase.jobdispatcher.u

import f.a.a.k

/**
 * Runner as job in a service
 */
class NotificationJobLambda(
        private val service: NotificationJobService,
        private val jobParameters: u
) {
    /**
     * The scope argument is ignored; the job runs on the service with the stored parameters
     * regardless.
     */
    fun runWithScope(scope: k) {
        NotificationJobService.runJob(service, jobParameters)
    }
}
