package com.velvetec.internal;

import android.content.Context;

/**
 * Flushes the log events queued under a work name. Each event is written by its own LoggerWorker
 * request as soon as that request runs, so no events wait here and there is nothing to flush.
 */
public final class LogFlusher {

    public static void flush(Context context, String workName) {
    }
}
