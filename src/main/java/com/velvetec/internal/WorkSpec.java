package com.velvetec.internal;

/**
 * The stored description of one work request: which worker runs, with what input, after what
 * delay, and where it stands.
 */
public final class WorkSpec {

    public String id;
    public String workerClassName;
    public Data input = new Data.Builder().build();
    public Data output = new Data.Builder().build();
    public long initialDelay;
    public WorkInfo.State state = WorkInfo.State.ENQUEUED;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public WorkSpec(WorkSpec other) {
        id = other.id;
        workerClassName = other.workerClassName;
        input = other.input;
        output = other.output;
        initialDelay = other.initialDelay;
        state = other.state;
    }
}
