/*
 * A Runnable whose run method invokes two no-argument methods on the held ReflectionTarget, in a
 * fixed order. Each method is found through ClassResolver.resolveClass and getDeclaredMethod, then
 * kept in the shared ClassResolver.methodCache under a fixed integer key, so later runs skip the
 * lookup. An exception from the first invocation stops the second. Exceptions are unwrapped to
 * their cause where one exists and rethrown without being declared.
 */
package com.velvetec.util;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvetec.client.ClassResolver;

import java.lang.reflect.Method;

public final class ReflectiveMethodRunner implements Runnable {
    private ReflectionTarget target;

    public ReflectiveMethodRunner(ReflectionTarget target) {
        this.target = target;
    }

    // Invokes two methods on the target, resolving them reflectively and caching them by id.
    @Override
    public final void run() {
        try {
            ReflectionTarget first = target;
            try {
                // On a cache miss the method is resolved and stored; on a hit the stored Method is
                // reused directly.
                Object method = ClassResolver.methodCache.get(451056708);
                if (method == null) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // complexToFraction with data 0 gives 0.0, so the sign term is 0 and the first
                    // argument is 53. The fling-velocity shifts yield 0 for any velocity below
                    // 65536.
                    method = ((Class) ClassResolver.resolveClass((complexToFraction > 0.0F ? 1
                            : complexToFraction == 0.0F ? 0 : -1) + 53,
                            6188 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16))).getDeclaredMethod("setY", null);
                    ClassResolver.methodCache.put(451056708, method);
                }
                ((Method) method).invoke(first, null);
            } catch (Throwable e) {
                // Reflection wraps a thrown exception in InvocationTargetException, so throwing
                // the cause shows callers the original. Lookup failures, which usually have no
                // cause, are rethrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            ReflectionTarget second = target;
            try {
                Object method = ClassResolver.methodCache.get(402045101);
                if (method == null) {
                    // Under the same fling-velocity assumption, the class id is 33.
                    int classId = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int lookupId = 6155 - KeyEvent.getDeadChar(0, 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Thread CPU time is never negative, so the sign term is 1 and the char
                    // argument is 0.
                    method = ((Class) ClassResolver.resolveClass(classId, lookupId,
                            (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1)))
                            .getDeclaredMethod("Api$AnyClient", null);
                    ClassResolver.methodCache.put(402045101, method);
                }
                ((Method) method).invoke(second, null);
                // Returning here ends run once both calls have succeeded.
                return;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // The checked Throwables from the rethrows above leave run unchecked, since
            // Runnable.run declares none.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
