/*
 * Describes a chain of one-time work requests: callers extend it with then, merge chains with
 * combine and submit it with enqueue, while subclasses implement the chaining, merging, scheduling
 * and status queries.
 */
package com.velvetec.platform.workmanager;

import com.velvetec.internal.LiveDataSupport;
import com.velvetec.internal.WorkInfo;

import java.util.Collections;
import java.util.List;

/**
 * A chain of {@link OneTimeWorkRequest}s that can be extended, combined and enqueued.
 */
public abstract class WorkContinuation {

    /**
     * Wraps the single request in an immutable one-element list and defers to the list overload.
     */
    public final WorkContinuation then(OneTimeWorkRequest work) {
        return then(Collections.singletonList(work));
    }

    protected abstract WorkContinuation combineWith(
            List<WorkContinuation> continuations);

    public static WorkContinuation combine(List<WorkContinuation> continuations) {
        // The first continuation in the list builds the merge and receives the whole list, itself
        // included; an empty list makes get(0) throw IndexOutOfBoundsException.
        return continuations.get(0).combineWith(continuations);
    }

    public abstract void enqueue();

    public abstract boolean stopWorkContinuation();

    public abstract boolean isRunning();

    public abstract WorkContinuation then(List<OneTimeWorkRequest> work);

    public abstract boolean cancelWorkContinuation();

    public abstract LiveDataSupport.LiveData<List<WorkInfo>> getWorkInfosLiveData();

    public abstract boolean startWorkContinuation();
}
