/*
 * Schedules one-time work requests on a single background thread and reports their progress. A
 * Chain built by beginWith, then or combineWith enqueues its parent chains first, then registers
 * each of its specs in specs and submits a task per request to the executor. On that thread run
 * moves a spec from ENQUEUED to RUNNING and on to SUCCEEDED or FAILED, repeating while the worker
 * asks for a retry, and publishes each change to the per-id observable and the chain's LiveData.
 * The maps are shared by caller threads and the executor thread and guarded by the WorkManager
 * monitor.
 */
package com.velvetec.platform.workmanager;

import android.content.Context;

import com.velvetec.internal.InternalWorkManager;
import com.velvetec.internal.LiveDataSupport;
import com.velvetec.internal.WorkInfo;
import com.velvetec.internal.WorkSpec;
import com.velvetec.internal.WorkerParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued work requests one after another on one background thread, in the order they were
 * enqueued; a chain's parents run before the chain itself.
 */
public class WorkManager implements InternalWorkManager {

    private static WorkManager instance;

    private final Context appContext;
    /**
     * One thread means runs never overlap, so the initial-delay sleep of one request also holds
     * back every request queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, WorkInfoObservable> observables = new HashMap<>();
    private final Map<String, WorkSpec> specs = new HashMap<>();
    private final Map<String, List<String>> namedIds = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest work) {
        return new Chain(this, Collections.singletonList(work), Collections.<Chain>emptyList());
    }

    /**
     * Begins a chain whose work is known by name; with REPLACE the work enqueued earlier under the
     * name that has not started yet is cancelled.
     */
    public WorkContinuation beginUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        List<String> previous;
        synchronized (this) {
            // put hands back the list it replaces: if name "log" held [A] and request B arrives,
            // the map now holds [B] and previous is [A].
            previous = namedIds.put(name, new ArrayList<>(Collections.singletonList(work.getStringId())));
        }
        if (previous != null && policy == ExistingWorkPolicy.REPLACE) {
            for (String id : previous) {
                cancelWorkById(UUID.fromString(id));
            }
        }
        // The chain is only built here; nothing runs until the caller enqueues it.
        return beginWith(work);
    }

    @Override
    public synchronized WorkInfoObservable getWorkInfoObservable(String id) {
        WorkInfoObservable observable = observables.get(id);
        if (observable == null) {
            observable = new WorkInfoObservable();
            observables.put(id, observable);
        }
        return observable;
    }

    /**
     * Work that has not started yet is not run; work already running runs to its end.
     */
    @Override
    public void cancelWorkById(UUID id) {
        WorkSpec spec;
        synchronized (this) {
            spec = specs.get(id.toString());
            // Work that is RUNNING, finished or never tracked is left untouched and nothing is
            // published.
            if (spec == null || spec.state != WorkInfo.State.ENQUEUED) {
                return;
            }
            spec.state = WorkInfo.State.CANCELLED;
        }
        publish(spec);
    }

    synchronized void track(WorkSpec spec) {
        specs.put(spec.id, spec);
    }

    private void publish(WorkSpec spec) {
        getWorkInfoObservable(spec.id).publish(new WorkInfo(UUID.fromString(spec.id), spec.state, spec.output));
    }

    /**
     * Builds the request's worker, waits out its initial delay and runs it until it succeeds or
     * fails; a Retry result runs it again with the next attempt count.
     */
    void run(WorkRequest request, Chain chain) {
        WorkSpec spec = request.getWorkSpec();
        int attempt = 0;
        while (!chain.cancelled && spec.state == WorkInfo.State.ENQUEUED) {
            Worker.Result result;
            try {
                if (attempt == 0 && spec.initialDelay > 0) {
                    Thread.sleep(spec.initialDelay);
                }
                // Re-checked under the lock after the sleep because a cancel may have arrived
                // meanwhile; setting RUNNING inside the same lock stops cancelWorkById from
                // marking this spec CANCELLED afterwards.
                synchronized (this) {
                    if (chain.cancelled || spec.state != WorkInfo.State.ENQUEUED) {
                        break;
                    }
                    spec.state = WorkInfo.State.RUNNING;
                }
                publish(spec);
                // A missing class, a class that is not a Worker, or no public (Context,
                // WorkerParameters) constructor throws here and ends as a failure.
                Worker worker = Class.forName(spec.workerClassName).asSubclass(Worker.class)
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters(request.getId(), spec.input, attempt));
                result = worker.doWork();
            } catch (Exception e) {
                // Any exception, from the sleep, the reflection or doWork, becomes FAILED instead
                // of escaping the executor thread.
                result = Worker.Result.failure();
            }
            attempt++;
            // Retry loops straight back with no backoff: Retry, Retry, Success runs the worker
            // with attempt counts 0, 1 and 2 and ends SUCCEEDED.
            if (result instanceof Worker.Result.Retry) {
                spec.state = WorkInfo.State.ENQUEUED;
                publish(spec);
            } else {
                spec.output = result.getOutputData();
                spec.state = result instanceof Worker.Result.Success
                        ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED;
                publish(spec);
            }
        }
        // A cancel seen by the loop marks an unfinished spec CANCELLED; a spec that already
        // SUCCEEDED or FAILED keeps its state.
        if (chain.cancelled && !spec.state.isFinished()) {
            spec.state = WorkInfo.State.CANCELLED;
            publish(spec);
        }
        // Refreshes the chain's LiveData after each of its requests ends, listing the states of
        // all of them.
        chain.publish();
    }

    /**
     * Parents are the chains that enqueue handles first; then and combineWith leave this chain as
     * it is and return a new chain with it, or the given chains, as parents.
     */
    static final class Chain extends WorkContinuation {

        private final WorkManager manager;
        private final List<OneTimeWorkRequest> work;
        private final List<Chain> parents;
        private final LiveDataSupport.LiveData<List<WorkInfo>> workInfos = new LiveDataSupport.LiveData<>();
        /**
         * Makes enqueue idempotent, so enqueueing each new link of a growing chain submits only
         * the new link's work, not its parents' again.
         */
        private boolean enqueued;
        volatile boolean cancelled;

        Chain(WorkManager manager, List<OneTimeWorkRequest> work, List<Chain> parents) {
            this.manager = manager;
            this.work = new ArrayList<>(work);
            this.parents = parents;
        }

        @Override
        protected WorkContinuation combineWith(List<WorkContinuation> continuations) {
            List<Chain> chains = new ArrayList<>();
            for (WorkContinuation continuation : continuations) {
                chains.add((Chain) continuation);
            }
            OneTimeWorkRequest combine = new OneTimeWorkRequest.Builder(CombineContinuationsWorker.class).build();
            return new Chain(manager, Collections.singletonList(combine), chains);
        }

        @Override
        public WorkContinuation then(List<OneTimeWorkRequest> work) {
            return new Chain(manager, work, Collections.singletonList(this));
        }

        @Override
        public synchronized void enqueue() {
            if (enqueued) {
                return;
            }
            enqueued = true;
            // Parents are enqueued recursively first, so their tasks reach the single executor
            // ahead of this chain's.
            for (Chain parent : parents) {
                parent.enqueue();
            }
            for (final OneTimeWorkRequest request : work) {
                manager.track(request.getWorkSpec());
                manager.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        manager.run(request, Chain.this);
                    }
                });
            }
        }

        @Override
        public boolean startWorkContinuation() {
            // If the chain was enqueued before, enqueue submits nothing again, so clearing the
            // flag only lets tasks still waiting in the queue run instead of ending CANCELLED.
            cancelled = false;
            enqueue();
            return true;
        }

        @Override
        public boolean stopWorkContinuation() {
            return cancelWorkContinuation();
        }

        @Override
        public boolean cancelWorkContinuation() {
            // Only raises the flag: a running worker finishes its current attempt, parent chains
            // are unaffected, and each of this chain's requests still waiting ends CANCELLED when
            // its task runs.
            cancelled = true;
            return true;
        }

        @Override
        public boolean isRunning() {
            for (OneTimeWorkRequest request : work) {
                if (!request.getWorkSpec().state.isFinished()) {
                    return enqueued && !cancelled;
                }
            }
            return false;
        }

        @Override
        public LiveDataSupport.LiveData<List<WorkInfo>> getWorkInfosLiveData() {
            publish();
            return workInfos;
        }

        void publish() {
            List<WorkInfo> infos = new ArrayList<>();
            for (OneTimeWorkRequest request : work) {
                WorkSpec spec = request.getWorkSpec();
                infos.add(new WorkInfo(UUID.fromString(spec.id), spec.state, spec.output));
            }
            workInfos.setValue(infos);
        }
    }
}
