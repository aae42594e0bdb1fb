/*
 * Runs one step of background work, and buildRequest creates its one-time request tagged
 * "BaseFinalStageWorker". Any failure in the logging call is unwrapped from reflection and
 * rethrown unchecked out of doWork, so the worker does not return a failure result for it.
 */
package com.velvetec.provider.base;

import android.content.Context;
import android.media.AudioTrack;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassResolver;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.internal.WorkerParameters;

import java.lang.reflect.Method;

/**
 * Final worker of a chain: logs its job id and passes its input data on
 * unchanged as its output.
 */
public class BaseFinalStageWorker extends Worker {

    public BaseFinalStageWorker(Context context,
                                WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @Override
    public Result doWork() {
        try {
            String log = "BaseFinalStageWorker with jobID : " + this.getId();
            // the logging method is resolved reflectively once and cached by id
            try {
                Object[] args = {log};
                Object method = ClassResolver.cache.get(1175808230);
                if (method == null) {
                    int classIndex = 43 - Gravity.getAbsoluteGravity(0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // The arguments to resolve are computed from platform calls, and getMethod
                    // then takes the static method isNeedRetry(String) from the returned class,
                    // which is invoked with a null target.
                    method = ((Class) ClassResolver.resolve(classIndex,
                            5791 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))))
                            .getMethod("isNeedRetry", String.class);
                    ClassResolver.cache.put(1175808230, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException, so
                // the cause is thrown to surface the original failure, and throwables with no
                // cause are rethrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            return Result.success(getInputData());
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked Throwable leave doWork, which declares none, so the
            // caller sees the original exception rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    public static OneTimeWorkRequest buildRequest() {
        OneTimeWorkRequest.Builder builderId = new OneTimeWorkRequest.Builder(BaseFinalStageWorker.class).addTag("BaseFinalStageWorker");
        OneTimeWorkRequest request = builderId.build();
        return request;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
