// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
// Jobs wait on the main looper until their trigger window opens, then their JobService runs.
package com.firebase.jobdispatcher;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds jobs in memory and runs each on the main thread once its window start has passed, unlike
 * the library, which hands jobs to Google Play services and applies their constraints.
 */
public final class FirebaseJobDispatcher {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(final Job job) {
        synchronized (PENDING) {
            if (PENDING.containsKey(job.getTag()) && !job.replaceCurrent) return;
            cancel(job.getTag());
            Runnable run = new Runnable() {
                @Override public void run() {
                    synchronized (PENDING) { PENDING.remove(job.getTag()); }
                    driver.start(job);
                }
            };
            PENDING.put(job.getTag(), run);
            HANDLER.postDelayed(run, job.trigger.windowStart * 1000L);
        }
    }

    public void cancel(String tag) {
        synchronized (PENDING) {
            Runnable run = PENDING.remove(tag);
            if (run != null) HANDLER.removeCallbacks(run);
        }
    }

    public void cancelAll() {
        synchronized (PENDING) {
            for (Runnable run : PENDING.values()) HANDLER.removeCallbacks(run);
            PENDING.clear();
        }
    }
}
