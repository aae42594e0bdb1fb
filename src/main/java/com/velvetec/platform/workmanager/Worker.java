/*
 * Base for units of work that WorkManager builds by reflection and runs on its executor thread; a
 * subclass needs a public (Context, WorkerParameters) constructor and reads its id, input and
 * attempt count from the parameters it was given. The Result subclass returned by doWork decides
 * whether the work succeeds, fails or runs again.
 */
package com.velvetec.platform.workmanager;

import android.content.Context;

import com.velvetec.internal.Data;
import com.velvetec.internal.WorkerParameters;

import java.util.UUID;

/**
 * A unit of work run on a background thread: doWork hands back its {@link Result}, and a
 * successful or failed result carries the output {@link Data}.
 */
public abstract class Worker {

    private final Context appContext;
    private final WorkerParameters workerParams;

    public Worker(Context context, WorkerParameters workerParams) {
        this.appContext = context;
        this.workerParams = workerParams;
    }

    /**
     * An exception thrown here is counted by WorkManager as a failure.
     */
    public abstract Result doWork();

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return workerParams.getId();
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    /**
     * Zero on the first run and one higher after each Retry result.
     */
    public final int getRunAttemptCount() {
        return workerParams.getRunAttemptCount();
    }

    /**
     * What doWork hands back: success or failure with output data, or a request to run again.
     */
    public abstract static class Result {

        private final Data outputData;

        Result(Data outputData) {
            this.outputData = outputData;
        }

        public final Data getOutputData() {
            return outputData;
        }

        public static Result success() {
            return new Success();
        }

        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        public static Result failure() {
            return new Failure();
        }

        /**
         * WorkManager ignores a Retry's data and simply runs the worker again.
         */
        public static Result retry() {
            return new Retry();
        }

        public static final class Success extends Result {
            public Success() {
                this(new Data.Builder().build());
            }

            public Success(Data outputData) {
                super(outputData);
            }
        }

        public static final class Failure extends Result {
            public Failure() {
                // Failure always carries empty data, which WorkManager stores as the spec's
                // output.
                super(new Data.Builder().build());
            }
        }

        public static final class Retry extends Result {
            public Retry() {
                super(new Data.Builder().build());
            }
        }
    }
}
