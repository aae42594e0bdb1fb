package com.velvetec.platform.workmanager;

/**
 * What beginUniqueWork does with unfinished work already enqueued under the same name.
 */
public enum ExistingWorkPolicy {
    /**
     * Cancels the earlier work that has not started yet and enqueues the new work.
     */
    REPLACE
}
