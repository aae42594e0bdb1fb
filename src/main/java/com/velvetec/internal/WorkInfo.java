/*
 * Immutable snapshot of one work request, pairing its id and lifecycle state with the output data
 * it produced.
 */
package com.velvetec.internal;

import java.util.UUID;

/**
 * The state of one work request and, once it has finished, its output.
 */
public final class WorkInfo {

    public enum State {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        BLOCKED,
        CANCELLED;

        /**
         * SUCCEEDED, FAILED and CANCELLED are terminal; ENQUEUED, RUNNING and BLOCKED count as
         * unfinished, which keeps Chain.isRunning true and lets run mark the work CANCELLED.
         */
        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }

    private final UUID id;
    private final State state;
    private final Data outputData;

    public WorkInfo(UUID id, State state, Data outputData) {
        this.id = id;
        this.state = state;
        this.outputData = outputData;
    }

    public UUID getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public Data getOutputData() {
        return outputData;
    }
}
