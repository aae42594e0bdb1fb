/*
 * Runs one logger call as a TimeoutTask. The constructor stores a logger, a name and a string
 * array, and doInBackground passes them with two true flags to a method found by reflection on a
 * class from ReflectionRegistry.loadClass, invoking it on the stored logger. The Method object is
 * cached in ReflectionRegistry.methodCache under a fixed integer key, so the reflective lookup
 * runs only on a cache miss. Exceptions from the call are dropped and the task returns null, while
 * other throwables are rethrown unchecked.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.platform.logger.ICoreLogger;
import com.velvetec.internal.TimeoutTask;

import java.lang.reflect.Method;

public final class LoggerMethodTask extends TimeoutTask<Void> {
    /**
     * Receiver of the reflective call; set once by the constructor and read only in
     * doInBackground.
     */
    private ICoreLogger logger;
    private String methodName;
    private String[] methodArgs;

    /**
     * voidArr goes to the TimeoutTask constructor; str and strArr become the first two arguments
     * of the reflective call, in that order.
     */
    public LoggerMethodTask(ICoreLogger iLogger, Void[] voidArr, String str, String... strArr) {
        super(voidArr);
        this.logger = iLogger;
        this.methodName = str;
        this.methodArgs = strArr;
    }

    @Override // com.velvetec.internal.TimeoutTask
    public final TimeoutTask.Result doInBackground() {
        try {
            try {
                ICoreLogger iLogger = this.logger;
                String str = this.methodName;
                String[] strArr = this.methodArgs;
                try {
                    // Slots follow the parameter list requested from getDeclaredMethod (String,
                    // String[], boolean, boolean), with both booleans fixed to true.
                    Object[] objArr = new Object[4];
                    objArr[3] = true;
                    objArr[2] = true;
                    objArr[1] = strArr;
                    objArr[0] = str;
                    Object obj = ReflectionRegistry.methodCache.get(-906900596);
                    if (obj == null) {
                        // getDeclaredMethod searches only methods declared on the loaded class
                        // itself, not inherited ones, and throws NoSuchMethodException when there
                        // is no match.
                        obj = ((Class) ReflectionRegistry.loadClass(43
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                ExpandableListView.getPackedPositionChild(0L) + 5791, (char) Color.blue(0)))
                                .getDeclaredMethod("bindIsolatedService", String.class, String[].class, boolean.class,
                                boolean.class);
                        ReflectionRegistry.methodCache.put(-906900596, obj);
                    }
                    ((Method) obj).invoke(iLogger, objArr);
                } catch (Throwable th) {
                    // Method.invoke wraps the target's failure in InvocationTargetException;
                    // throwing the cause lets the catch below see the target's own exception
                    // instead of the wrapper.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            } catch (Exception unused) {
                // Logging failures are ignored.
            }
            // The Void result is null whether the logger call succeeded or its Exception was
            // swallowed.
            return null;
        } catch (Throwable thrown) {
            // Errors and other non-Exception throwables reach here and leave unchecked through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
