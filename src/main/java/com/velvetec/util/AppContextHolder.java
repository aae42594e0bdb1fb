/*
 * Keeps the application context weakly and serves system services from it. getService calls
 * getSystemService directly on the main thread or any thread with a Looper; other threads go
 * through WorkerThreadRunner.runOnWorker, where the Callable decodes a prefix, appends the service
 * name, passes that message to a method resolved by reflection and cached in
 * ClassRegistry.methodCache, and only then fetches the service. Every path returns null while no
 * context is held.
 */
package com.velvetec.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.velvetec.client.ClassRegistry;
import com.velvetec.internal.IndexHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class AppContextHolder {

	/**
	 * Null until setContext runs; because the reference is weak, getContext can return null again
	 * once the context is collected.
	 */
	private static WeakReference<Context> contextRef;

    /***
     * sets the singleton context that will be used by getService. Use only application context
     * to avoid memory leaks.
     * @param context a context application object
     */
    public static void setContext(Context context) {
        // A null argument still replaces any earlier context with an empty reference.
        contextRef = new WeakReference<Context>(context != null ? context.getApplicationContext() : null);
    }

    /**
     * gets the context object
     * @return the context object
     */
    public static Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * gets the service from the context
     * @param name the name of the context service to get
     * @return the system service with the given name
     */
    public static Object getService(String name) {
        final Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return null;
        }
        if (WorkerThreadRunner.isMainThread() || Looper.myLooper() != null) {
            return context.getSystemService(name);
        }
        // threads without a Looper fetch the service through the looper thread runner
        return WorkerThreadRunner.runOnWorker(new Callable<Object>(){
            // control-flow counters
            private static int sequenceA = 1;
            private static int sequenceB;
            private static int sequenceC = 1;
            private static int sequenceD;
            @Override
            public final Object call() throws Exception {
                try {
                    StringBuilder builder = new StringBuilder();
                    Object[] prefix = new Object[1];
                    decodeString((char) (38318 - TextUtils.lastIndexOf("", '0', 0))
                            , -1 - android.os.Process.getGidForName("")
                            , 48 - (android.os.Process.myTid() >> 22), prefix);
                    String message = builder.append(((String) prefix[0]).intern()).append(name).toString();
                    try {
                        Object[] args = {message};
                        // Looked up once and kept under a fixed key in the shared cache; two
                        // threads racing here may both look it up, and the later put wins.
                        Object logMethod = ClassRegistry.methodCache.get(1175808230);
                        if (logMethod == null) {
                            logMethod = ((Class) ClassRegistry.loadClass(TextUtils.lastIndexOf("", '0', 0) + 44,
                                    5790 - (android.os.Process.myTid() >> 22),
                                    (char) TextUtils.getOffsetBefore("", 0))).getMethod("isNeedRetry", String.class);
                            ClassRegistry.methodCache.put(1175808230, logMethod);
                        }
                        ((Method) logMethod).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps an exception from the invoked method in
                        // InvocationTargetException; its cause is thrown instead, and a throwable
                        // without a cause is rethrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Reached only when the reflected call returns normally; if it throws, no
                    // service is fetched.
                    Object service = context.getSystemService(name);
                    int next = sequenceC + 67;
                    sequenceD = next % 128;
                    return service;
                } catch (Throwable throwable) {
                    // The unchecked generic cast is erased, so rethrow throws the original
                    // throwable unchanged even when checked; its RuntimeException return type only
                    // lets this line be written as a throw.
                    throw rethrow(throwable);
                }
            }

            /**
             * Decodes a string of the given length from the encoded table into params[0].
             */
            private static void decodeString(char first, int mid, int last, Object[] params) {
                IndexHolder baseIndex = new IndexHolder();
                long[] temp = new long[last];
                baseIndex.index = 0;
                while (baseIndex.index < last) {
                    int next = sequenceB + 23;
                    sequenceA = next % 128;
                    // Each char i comes from encoded[mid + i]: its masked value, cut to 16 bits,
                    // is XORed with i times a key-derived value and with first; for i = 0 that
                    // product is zero, so only the mask and first apply.
                    temp[baseIndex.index] = (char) (int) (encoded[baseIndex.index + mid] ^ 0x9b29ddfdb0a623d5L)
                            ^ baseIndex.index * (0x9b29ddfdb0a623d5L ^ key) ^ first;
                    baseIndex.index++;
                }
                char[] chars = new char[last];
                baseIndex.index = 0;
                while (baseIndex.index < last) {
                    int next = sequenceA + 27;
                    sequenceB = next % 128;
                    // Casting back to char keeps only the low 16 bits of each long.
                    chars[baseIndex.index] = (char) temp[baseIndex.index];
                    baseIndex.index++;
                }
                String reason = new String(chars);
                int next = sequenceB + 87;
                sequenceA = next % 128;
                // The result goes back through params[0], which the caller reads as prefix[0].
                params[0] = reason;
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            private static long key = -7913601945387505027L;
            private static char[] encoded = {};
        });
    }

}
