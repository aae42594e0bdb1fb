package com.velvetec.provider.base;

import android.content.Context;

import com.velvetec.internal.InternalWorkManager;
import com.velvetec.platform.workmanager.WorkManager;
import com.velvetec.internal.WorkInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Request ids are kept as strings and converted back to UUIDs when cancelling, so they must be
 * valid UUID text.
 */
public abstract class BaseWorkTracker<DataInput> {

  private InternalWorkManager manager;
  public final WeakReference<Context> contextRef;
  private HashSet<String> requestIds = new HashSet<>();
  /**
   * The lock is static, so every tracker instance shares it even though each has its own id set.
   */
  private static final Object lock = new Object();

  public BaseWorkTracker(Context context) {
    // Only a weak reference is held so the tracker does not keep the context alive.
    contextRef = new WeakReference<>(context);
    manager = (InternalWorkManager) WorkManager.getInstance(context);
  }

  /**
   * Observes the work with the given request id and reports its info to the
   * listener once it is finished.
   *
   * @param workInfoListener
   * @return false if the request is already observed or observing failed
   */
  public final boolean observeWork(String requestId, WorkInfoListener<WorkInfo> workInfoListener) {
    try {
      //prevent multi-thread issues
      synchronized (lock) {

        //avoid observe again since we already observe
        String reqString = requestId.toString();
        // Each id is observed at most once per tracker; a repeat call returns false without adding
        // a second observer.
        if (requestIds.contains(reqString)) {
          return false;
        }
        Observer workObserver = new Observer() {
          @Override
          public void update(Observable observable, Object data) {

            if (data instanceof WorkInfo) {

              // Intermediate states are ignored; the listener may fire again if further finished
              // updates arrive.
              if (((WorkInfo) data).getState().isFinished()) {
                workInfoListener.onWorkInfo(((WorkInfo) data));
              }
            }
          }
        };

        //observe request status
        manager.getWorkInfoObservable(requestId).observe(workObserver);
        // The id is recorded only after observing succeeds, so a failed attempt can be retried.
        requestIds.add(reqString);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A null request id also ends up here and returns false.
      return false;
    }

  }

  public final boolean cancelAll() {
    try {
      //prevent multi-thread issues
      synchronized (lock) {
        for (String id : requestIds) {
          // Observers are removed before cancelling so the cancellation does not reach the
          // listener.
          manager.getWorkInfoObservable(id).deleteObservers();
          manager.cancelWorkById(UUID.fromString(id));
        }

        // Clearing lets the same ids be observed again later.
        requestIds.clear();
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

  }

}
