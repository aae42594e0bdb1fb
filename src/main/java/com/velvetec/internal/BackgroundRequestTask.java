package com.velvetec.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request task: its work runs on a background thread and its result is handed to the main
 * thread.
 */
public abstract class BackgroundRequestTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    // The work, on a background thread.
    public abstract Object doInBackground(Object[] params);

    // Receives the result on the main thread; does nothing unless overridden.
    public void onPostExecute(Object result) {
    }

    public final void execute(final Object... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
