/*
 * Single-string form of the LoggerMethodTask call. The constructor stores a logger, a name and one
 * string, and doInBackground wraps the string in a one-element array and passes the name and the
 * array to a reflectively found two-parameter method on the logger. The Method is cached in
 * ReflectionRegistry.methodCache under its own key and is looked up with getDeclaredMethod on a
 * miss. Exceptions from the call are swallowed and null is returned; other throwables are rethrown
 * unchecked.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.os.SystemClock;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.platform.logger.ICoreLogger;
import com.velvetec.internal.TimeoutTask;

import java.lang.reflect.Method;

public final class StringLoggerMethodTask extends TimeoutTask<Void> {
    private ICoreLogger logger;
    private String methodName;
    /**
     * Wrapped into a one-element array at call time; a null argument becomes a single null
     * element.
     */
    private String methodArg;

    /**
     * voidArr goes to TimeoutTask; str and str2 become the name and the sole array element of the
     * reflective call.
     */
    public StringLoggerMethodTask(ICoreLogger iLogger, Void[] voidArr, String str, String str2) {
        super(voidArr);
        this.logger = iLogger;
        this.methodName = str;
        this.methodArg = str2;
    }

    @Override // com.velvetec.internal.TimeoutTask
    public final TimeoutTask.Result doInBackground() {
        try {
            try {
                ICoreLogger iLogger = this.logger;
                String str = this.methodName;
                String[] strArr = {this.methodArg};
                try {
                    // Slots follow (String, String[]) as requested from getDeclaredMethod.
                    Object[] objArr = {str, strArr};
                    Object obj = ReflectionRegistry.methodCache.get(-1765765098);
                    if (obj == null) {
                        int i = Color.blue(0) + 41;
                        // The second loadClass argument is 5834 minus the sign of the uptime,
                        // which gives 5833 for any positive elapsedRealtime.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        obj = ((Class) ReflectionRegistry.loadClass(i,
                                5834 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) Color.green(0)))
                                .getDeclaredMethod("bindIsolatedService", String.class, String[].class);
                        ReflectionRegistry.methodCache.put(-1765765098, obj);
                    }
                    ((Method) obj).invoke(iLogger, objArr);
                } catch (Throwable th) {
                    // Throwing the unwrapped cause lets the catch below handle the logger's own
                    // exception instead of InvocationTargetException.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            } catch (Exception unused) {
                // Logging failures are ignored.
            }
            // The result is null whether the call succeeded or its Exception was swallowed.
            return null;
        } catch (Throwable thrown) {
            // Errors and other non-Exception throwables leave doInBackground here unchecked.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
