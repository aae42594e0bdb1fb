package com.velvetec.internal;

import android.content.Context;

/**
 * Writer of encrypted log files. Its cipher and key are not part of this build, so it writes
 * nothing and throws; LoggerWorker reports the failure to the core log.
 */
public final class SecureLogManager {

    private static SecureLogManager instance;

    public static synchronized SecureLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecureLogManager();
        }
        return instance;
    }

    public void writeLogs(Context context, String fileName, boolean append, String[] logs) {
        throw new UnsupportedOperationException("encrypted logs are not written in this build");
    }
}
