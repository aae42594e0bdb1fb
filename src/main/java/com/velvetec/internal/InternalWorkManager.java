package com.velvetec.internal;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * What the SDK's trackers use of the work manager: the updates of one request, and cancelling it.
 */
public interface InternalWorkManager {

    WorkInfoObservable getWorkInfoObservable(String id);

    void cancelWorkById(UUID id);

    /**
     * Hands each new {@link WorkInfo} of one request to its observers.
     */
    final class WorkInfoObservable extends Observable {

        public void observe(Observer observer) {
            addObserver(observer);
        }

        public void publish(WorkInfo info) {
            setChanged();
            notifyObservers(info);
        }
    }
}
