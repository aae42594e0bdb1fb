package com.velvetec.platform.workmanager;

import com.velvetec.internal.Data;
import com.velvetec.internal.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Represents a unit of work.
 * <p>
 * WorkRequest is the base class for specifying parameters for work that should be enqueued
 * in the background.
 */
public abstract class WorkRequest {

    private final UUID id;
    private final WorkSpec workSpec;
    private final Set<String> tags;

    /**
     * For WorkRequests, please use {@link WorkRequest.Builder} instead.
     */
    protected WorkRequest(UUID id,
                          WorkSpec workSpec,
                          Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Gets the string form of the {@link UUID} for the current {@link WorkRequest}.
     *
     * @return The {@link UUID} of the current {@link WorkRequest} as a string.
     */
    public String getStringId() {
        return id.toString();
    }

    /**
     * Gets the {@link UUID} for the current {@link WorkRequest}.
     *
     * @return The {@link UUID} for the current {@link WorkRequest}.
     */
    public UUID getId() {
        return id;
    }

    /**
     * Gets the tags associated with this WorkRequest (if any)
     *
     * @return The tags used for bookkeeping.
     */
    public Set<String> getTags() {
        return tags;
    }

    /**
     * Gets the work specification.
     *
     * @return A {@link WorkSpec} object that represents the input parameters
     * for this object.
     */
    public WorkSpec getWorkSpec() {
        return workSpec;
    }

    /**
     * A Builder for WorkRequests.
     */
    public abstract static class Builder<B extends Builder, W extends WorkRequest> {

        UUID id;
        Set<String> tags;
        WorkSpec workSpec;

        /**
         * Every request starts with its worker class name as a tag and a random id that also names
         * its WorkSpec.
         */
        Builder(Class<? extends Worker> workerClass) {
            tags = new HashSet<>();
            id = UUID.randomUUID();
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        /**
         * Updates the WorkSpec's input. The {@link Data} can be retrieved by the
         * {@link Worker} executing this WorkRequest by calling
         * {@link Worker#getInputData()}.
         *
         * @param data A {@link Data} object with input arguments for the Worker
         * @return The current {@link Builder}
         */
        public final B setInputData(Data data) {
            // Replaces any earlier input rather than merging with it.
            workSpec.input = data;
            return self();
        }

        /**
         * Adds a tag to the request.
         *
         * @param tag A tag for identifying the request.
         * @return The current {@link Builder}
         */
        public final B addTag(String tag) {
            // Tags form a set, so adding the same tag twice has no effect.
            tags.add(tag);
            return self();
        }

        abstract B self();

        abstract W buildRequest();

        /**
         * Builds a WorkRequest.
         *
         * @return A {@link WorkRequest} object.
         */
        public final W build() {
            // The request is built first, with the current id and spec.
            W returnValue = buildRequest();
            // After building, the builder takes a new id and a copy of the spec, so a second build
            // yields a separate request instead of sharing state with the first.
            id = UUID.randomUUID();
            workSpec = new WorkSpec(workSpec);
            // The copied spec takes the new id so the spec id and request id stay equal. The tag
            // set is not replaced, so later tag changes still reach requests already built.
            workSpec.id = id.toString();
            return returnValue;
        }
    }
}
