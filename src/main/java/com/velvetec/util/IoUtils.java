package com.velvetec.util;

import java.io.Closeable;

/** Stream helpers of the file utilities. */
public final class IoUtils {
    // Closes the stream, if any, ignoring a failure to close.
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
