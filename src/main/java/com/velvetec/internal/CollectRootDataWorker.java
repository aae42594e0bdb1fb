package com.velvetec.internal;

import android.text.TextUtils;

import com.velvetec.platform.workmanager.WorkRequest;

import java.util.List;
import java.util.Set;

public final class CollectRootDataWorker implements Runnable {
    private final WorkChain continuation;

    public CollectRootDataWorker(WorkChain continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        try {
            if (continuation.hasCycles()) {
                throw new IllegalStateException(String.format("WorkContinuation has cycles (%s)", continuation));
            }
            if (enqueueAll()) {
                WorkManagerCore manager = continuation.getManager();
                for (String id : manager.getStore().getIdsFor(continuation.getIds())) {
                    if (manager.getStore().getState(id) == WorkInfo.State.ENQUEUED) {
                        manager.schedule(id);
                    }
                }
            }
        } catch (Throwable e) {
            com.velvetec.platform.logger.LogWriter.error(e,
                    "An error occurred while EnqueueRunnable. Details: {0}.", e.getMessage());
            e.printStackTrace();
        }
    }

    private boolean enqueueAll() {
        return enqueueWithParents(continuation);
    }

    // Enqueues parents that are not yet enqueued before the chain itself.
    private static boolean enqueueWithParents(WorkChain chain) {
        List<WorkChain> parents = chain.getParents();
        boolean needsScheduling = false;
        if (parents != null) {
            for (WorkChain parent : parents) {
                if (!parent.isEnqueued()) {
                    needsScheduling |= enqueueWithParents(parent);
                }
            }
        }
        return enqueueChain(chain) | needsScheduling;
    }

    private static boolean enqueueChain(WorkChain chain) {
        Set prerequisites = WorkChain.prerequisitesOf(chain);
        boolean needsScheduling = enqueueWork(chain.getManager(), chain.getWork(),
                (String[]) prerequisites.toArray(new String[0]), chain.getName(), chain.getPolicy());
        chain.markEnqueued();
        return needsScheduling;
    }

    // Stores the work with its dependencies, tags and unique name; returns whether anything needs scheduling.
    private static boolean enqueueWork(WorkManagerCore manager, List<? extends WorkRequest> work, String[] prerequisiteIds,
            String name, ExistingPolicy policy) {
        boolean hasPrerequisites;
        if (prerequisiteIds != null && prerequisiteIds.length > 0) {
            hasPrerequisites = true;
        } else {
            hasPrerequisites = false;
        }
        WorkStore store = manager.getStore();
        int allSucceeded;
        int anyFailed;
        int anyCancelled;
        if (hasPrerequisites) {
            allSucceeded = 1;
            anyFailed = 0;
            anyCancelled = 0;
            for (String id : prerequisiteIds) {
                WorkSpec prerequisite = manager.getStore().getWorkSpec(id);
                if (prerequisite == null) {
                    return false;
                }
                WorkInfo.State state = prerequisite.state;
                allSucceeded &= state == WorkInfo.State.SUCCEEDED ? 1 : 0;
                if (state == WorkInfo.State.FAILED) {
                    anyFailed = 1;
                } else if (state == WorkInfo.State.CANCELLED) {
                    anyCancelled = 1;
                }
            }
        } else {
            allSucceeded = 1;
            anyFailed = 0;
            anyCancelled = 0;
        }
        boolean needsScheduling;
        if (!TextUtils.isEmpty(name) && !hasPrerequisites) {
            List<String> existingIds = store.getIdsForName(name);
            if (!existingIds.isEmpty()) {
                if (policy != ExistingPolicy.KEEP) {
                    new CancelWork$4(manager, name).run();
                    store.deleteByName(name);
                    needsScheduling = true;
                } else {
                    for (String id : existingIds) {
                        WorkInfo.State state = store.getState(id);
                        if (state != null && !state.isFinished()) {
                            return false;
                        }
                    }
                    needsScheduling = false;
                }
            } else {
                needsScheduling = false;
            }
        } else {
            needsScheduling = false;
        }
        for (WorkRequest request : work) {
            WorkSpec workSpec = request.getWorkSpec();
            if (hasPrerequisites && allSucceeded == 0) {
                if (anyFailed != 0) {
                    workSpec.state = WorkInfo.State.FAILED;
                } else if (anyCancelled != 0) {
                    workSpec.state = WorkInfo.State.CANCELLED;
                } else {
                    workSpec.state = WorkInfo.State.BLOCKED;
                }
            }
            if (workSpec.state == WorkInfo.State.ENQUEUED) {
                needsScheduling = true;
            }
            store.insertWorkSpec(workSpec);
            if (hasPrerequisites) {
                for (String id : prerequisiteIds) {
                    store.insertDependency(id, request.getStringId());
                }
            }
            for (String tag : request.getTags()) {
                store.insertTag(tag, request.getStringId());
            }
            if (!TextUtils.isEmpty(name)) {
                store.insertName(name, request.getStringId());
            }
        }
        return needsScheduling;
    }
}
