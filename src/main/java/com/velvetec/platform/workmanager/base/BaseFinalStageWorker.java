/*
 * Runs as a work step that logs its job ID and input data, then reports success with that same
 * input data as its output.
 */
package com.velvetec.platform.workmanager.base;

import android.content.Context;

import com.velvetec.internal.WorkerParameters;
import com.velvetec.platform.logger.CoreLogger;
import com.velvetec.platform.workmanager.Worker;

public class BaseFinalStageWorker extends Worker {
    public BaseFinalStageWorker(Context context, WorkerParameters manager) {
        super(context, manager);
    }

    @Override
    public Result doWork() {

        CoreLogger.info("BaseFinalStageWorker with jobID : " + getId() + " and Data :" + getInputData());

        // Returning the input as the output lets a later stage receive these values unchanged.
        return Result.success(getInputData());
    }
}
