package com.velvetec.platform.workmanager;

import java.util.concurrent.TimeUnit;

/**
 * A unit of work that is not repeating.
 */

public final class OneTimeWorkRequest extends WorkRequest {

    /**
     * A Builder for {@link OneTimeWorkRequest}s.
     */
    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        /**
         * Required Constructor for Builder.
         *
         * @param workerClass The {@link Worker} class to execute for this {@link
         *                    OneTimeWorkRequest}
         */
        public Builder(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        /**
         * Sets the initial delay for this {@link OneTimeWorkRequest}, stored in milliseconds.
         * Negative values are stored as zero.
         *
         * @param duration The length of the delay in <code>timeUnit</code>s
         * @param timeUnit The units of time for <code>duration</code>
         * @return The current {@link OneTimeWorkRequest.Builder}
         */
        public final Builder setInitialDelay(long duration, TimeUnit timeUnit) {
            // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of
            // overflowing.
            workSpec.initialDelay = timeUnit.toMillis(duration);
            // A negative delay, including a saturated negative one, is clamped to zero, so work is
            // never scheduled in the past.
            if (workSpec.initialDelay < 0) {
                workSpec.initialDelay = 0;
            }
            return this;
        }

        @Override
        Builder self() {
            return this;
        }

        @Override
        OneTimeWorkRequest buildRequest() {
            return new OneTimeWorkRequest(this);
        }
    }

    OneTimeWorkRequest(OneTimeWorkRequest.Builder builder) {
        // Shares the builder's current id, spec and tag set; build then gives the builder fresh
        // ones so later edits do not reach this request.
        super(builder.id, builder.workSpec, builder.tags);
    }

}
