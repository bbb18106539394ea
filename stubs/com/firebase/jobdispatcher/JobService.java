// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    /** Returns true while work for the job goes on, until jobFinished is called. */
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** The job left the pending list when it started; nothing is kept to finish or retry. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    void attach(Context base) {
        attachBaseContext(base);
    }

    /**
     * Unlike the library's JobService, gives no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
