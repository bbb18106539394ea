// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Build() here checks nothing, unlike the library's builder, which throws when the tag or service
 * is missing; such a job passes here until it is scheduled or run.
 */
public final class Job implements JobParameters {
    final Class<? extends JobService> service;
    final boolean replaceCurrent;
    final Trigger trigger;
    private final String tag;
    private final Bundle extras;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        replaceCurrent = b.replaceCurrent;
        trigger = b.trigger;
        extras = b.extras;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /** Recurrence, lifetime, retry and constraints are taken and not acted on. */
    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean replaceCurrent;
        private Trigger trigger = Trigger.NOW;
        private Bundle extras;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
