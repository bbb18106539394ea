// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Creates the job's service on the app's context and starts the job on it. */
    void start(Job job) {
        JobService service;
        try {
            service = job.service.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // No onCreate runs, unlike a service Android starts.
        service.attach(context);
        service.onStartJob(job);
    }
}
