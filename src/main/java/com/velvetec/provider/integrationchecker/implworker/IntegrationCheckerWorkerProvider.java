/*
 * Queues a background check on a target object and reports its result codes to a callback.
 * setReference stores the target weakly, and it must be called before startIntegrationCheck, which
 * builds a work request from the target and the input's data and options, enqueues it under one
 * unique name and returns its work id. registerCallBack then watches that id through the base
 * tracker and passes the int array from the finished work's output to the callback. Each step logs
 * through a method that is looked up by reflection once and then cached. checkCount counts the
 * checks that were enqueued.
 */
package com.velvetec.provider.integrationchecker.implworker;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassResolver;
import com.velvetec.internal.IntegrationCheckInput;
import com.velvetec.internal.IntegrationCheckerProvider;
import com.velvetec.provider.base.BaseWorkTracker;
import com.velvetec.provider.base.WorkInfoListener;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.WorkContinuation;
import com.velvetec.platform.workmanager.WorkManager;
import com.velvetec.internal.Data;
import com.velvetec.platform.workmanager.ExistingWorkPolicy;
import android.util.Pair;
import com.velvetec.internal.WorkInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntegrationCheckerWorkerProvider extends BaseWorkTracker<IntegrationCheckInput> implements IntegrationCheckerProvider {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the context
     * from that first call is the only one the base class ever receives.
     */
    private static IntegrationCheckerWorkerProvider instance;
    /**
     * Held weakly so this provider does not keep the target alive; once the target is collected,
     * hasTarget fails and no check starts until setReference is called again.
     */
    private WeakReference<Object> targetRef;

    /**
     * Goes up only after a request is enqueued, so checks rejected for a missing target or a
     * missing id are not counted.
     */
    private final AtomicInteger checkCount = new AtomicInteger(0);

    private IntegrationCheckerWorkerProvider(Context context) {
        super(context);
    }

    /**
     * Later calls return the same instance and ignore their context argument.
     */
    public static IntegrationCheckerWorkerProvider getInstance(Context context) {
        if (instance == null) {
            instance = new IntegrationCheckerWorkerProvider(context);
        }
        return instance;
    }

    /**
     * Must be set before an integration check can be started.
     * @param target Target instance handed to the integration worker
     */
    public final void setReference(Object target) {
        targetRef = new WeakReference<>(target);
    }

    /**
     * Returns the id of the queued work, or null when no live target is set or when the request
     * yields no id or continuation.
     */
    @Override
    public final UUID startIntegrationCheck(IntegrationCheckInput snapshotEntity) {
        if (!hasTarget()) {
            return null;
        }
        // Log through a method resolved at runtime and cached by key
        try {
            Object[] args = {"IntegrationCheckerWorkerProvider prepare WorkContinuation"};
            // The logging calls in all three workers here use this same cache key, so whichever
            // runs first stores the method and the rest reuse it without a lookup.
            Object method = ClassResolver.methodCache.get(1175808230);
            if (method == null) {
                method = ((Class) ClassResolver.resolveClass(43 - Color.blue(0),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 5790,
                        (char) TextUtils.indexOf("", "", 0))).getMethod("isNeedRetry", String.class);
                ClassResolver.methodCache.put(1175808230, method);
            }
            ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            // Method.invoke wraps an exception thrown by the called method in an
            // InvocationTargetException, so rethrowing its cause brings back the original
            // exception. A lookup failure has no cause and is rethrown as it is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        // Schedule the work
        OneTimeWorkRequest detectWrongIntegrationWorker = DetectWrongIntegrationWorker
                .createWorkRequest(targetRef.get(), snapshotEntity.getCheckData(), snapshotEntity.getCheckOptions());

        // With the REPLACE policy for this unique name, a second start takes the place of the work
        // queued by the first instead of running beside it.
        WorkContinuation continuation = WorkManager.getInstance(contextRef.get())
                .beginUniqueWork("DetectWrongIntegrationWorker", ExistingWorkPolicy.REPLACE, detectWrongIntegrationWorker);
        Pair<UUID, WorkContinuation> pair = new Pair<>(detectWrongIntegrationWorker.getId(), continuation);

        // The work is enqueued only when both the id and the continuation exist; otherwise nothing
        // runs and null is returned.
        if (pair.first != null && pair.second != null) {
            pair.second.enqueue();
            // For example, the third successful start logs check count 3, and getCheckCount then
            // returns 3.
            int currentCount = checkCount.incrementAndGet();
            String message = "IntegrationCheckerWorkerProvider startCheckingIntegration with JobID : " + pair.first + ", check count: " + currentCount;
            try {
                Object[] args = {message};
                Object method = ClassResolver.methodCache.get(1175808230);
                if (method == null) {
                    int classIndex = TextUtils.lastIndexOf("", '0') + 44;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) ClassResolver.resolveClass(classIndex,
                            5791 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0))))
                            .getMethod("isNeedRetry", String.class);
                    ClassResolver.methodCache.put(1175808230, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
            return pair.first;
        }
        return null;
    }

    @Override
    public final int getCheckCount() {
        return checkCount.get();
    }

    /**
     * The job id should be one returned by startIntegrationCheck. The boolean is passed straight
     * through from observeWork for that id's string form.
     */
    @Override
    public final boolean registerCallBack(final UUID jobId, final ResultCallback callback){
        String message = "IntegrationCheckerWorkerProvider registerCallBackWithJobID : " + jobId;
        try {
            Object[] args = {message};
            Object method = ClassResolver.methodCache.get(1175808230);
            if (method == null) {
                float complexToFloat = TypedValue.complexToFloat(0);
                method = ((Class) ClassResolver.resolveClass(43
                        - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), Color.alpha(0) + 5790,
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                        .getMethod("isNeedRetry", String.class);
                ClassResolver.methodCache.put(1175808230, method);
            }
            ((Method) method).invoke(null, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        //  Register the callback with the work ID
        return super.observeWork(jobId.toString(), new WorkInfoListener<WorkInfo>() {
            @Override
            public final void onWorkInfo(WorkInfo workInfo) {
                String finishedMessage = "IntegrationCheckerWorkerProvider onFinished registerCallBackWithJobID : " + jobId;
                try {
                    Object[] args = {finishedMessage};
                    Object method = ClassResolver.methodCache.get(1175808230);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolveClass(View.MeasureSpec.getSize(0)
                                + 43, 5790 - (android.os.Process.myTid() >> 22),
                                (char) TextUtils.indexOf("", ""))).getMethod("isNeedRetry", String.class);
                        ClassResolver.methodCache.put(1175808230, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
                // With no output data the callback gets null. Otherwise it gets the array stored
                // under out_suggestion_codes.
                Data outputData = workInfo.getOutputData();
                if (outputData != null) {
                    int[] outIntegrationError = outputData.getIntArray("out_suggestion_codes");
                    callback.onResult(outIntegrationError);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Both conditions must hold: setReference has been called, and the referent has not been
     * collected.
     */
    private boolean hasTarget() {
        return targetRef != null && targetRef.get() != null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the JVM checks nothing and a checked exception escapes
        // undeclared. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
