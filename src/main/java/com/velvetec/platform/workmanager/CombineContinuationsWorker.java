/*
 * A worker that succeeds at once and hands its input data on unchanged as its output.
 */
package com.velvetec.platform.workmanager;

import android.content.Context;

import com.velvetec.internal.WorkerParameters;

/**
 * Passes its input data through as its output.
 */
public class CombineContinuationsWorker extends Worker {

    public CombineContinuationsWorker(Context appContext,
                                      WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        // Always reports success, with no check or change to the input.
        return Result.success(getInputData());
    }
}
