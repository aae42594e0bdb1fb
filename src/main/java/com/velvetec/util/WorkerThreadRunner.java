/*
 * Runs callables on one lazily started HandlerThread and blocks the caller until each finishes,
 * returning its result. runOnWorker wraps the task in a FutureTask. On first use it starts the
 * thread and creates its Handler under the class lock, then posts the task and waits on get. A
 * failure is passed, with a decoded label and the exception message, to a method named
 * bindIsolatedService that is resolved by reflection and cached in ReflectionBridge.methodCache.
 * If that call returns normally, null is returned.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionBridge;
import com.velvetec.internal.IndexHolder;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class WorkerThreadRunner {
    /**
     * Final and assigned once, in the static initializer.
     */
    private static final HandlerThread worker;
    private static int counter = 1;
    private static int cursor;
    private static int stateLow;
    /**
     * Built from the worker's looper on first use and then shared by every caller; written only
     * inside the class lock.
     */
    private static Handler handler;
    private static int stateHigh;
    /**
     * Filled by initEncodedChars and read, after xor unmasking, by decode.
     */
    private static char[] encodedChars;

    // Runs the task on the shared worker thread and blocks until it has finished.
    public static <T> T runOnWorker(Callable<T> task) {
        try {
            // FutureTask captures either the result or the thrown exception, so get can hand
            // either back to the waiting caller.
            final FutureTask<T> futureTask = new FutureTask<>(task);
            // The lock makes check-then-start atomic, so two first callers cannot both call start,
            // which a Thread allows only once.
            synchronized (WorkerThreadRunner.class) {
                boolean z = false;
                if (handler != null) {
                    int i = stateHigh + 55;
                    stateLow = i % 128;
                    if (handler.getLooper() != null) {
                        z = true;
                    }
                }
                if (!z) {
                    worker.start();
                    // HandlerThread.getLooper blocks until the started thread has prepared its
                    // looper, so the Handler is built on a live looper.
                    handler = new Handler(worker.getLooper());
                    int i = stateHigh + 3;
                    stateLow = i % 128;
                }
            }
            try {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        futureTask.run();
                    }
                });
                // get blocks until the worker has run the task and rethrows a task failure wrapped
                // in ExecutionException. A caller already on the worker thread would wait forever,
                // since the posted runnable cannot run while that thread is blocked here.
                return futureTask.get();
            } catch (InterruptedException e) {
                Object[] args = new Object[1];
                Object[] decoded = new Object[1];
                decode("", new int[]{}, false, decoded);
                String label = ((String) decoded[0]).intern();
                args[0] = e.getMessage();
                try {
                    Object[] logArgs = {label, args};
                    // The Method is resolved once for key 867201210 and reused from the cache; the
                    // loadClass arguments are computed from platform values only when it is
                    // missing.
                    Object method = ReflectionBridge.methodCache.get(867201210);
                    if (method == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int i = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 42;
                        int i1 = TextUtils.getTrimmedLength("") + 5790;
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) ReflectionBridge.loadClass(i, i1,
                                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                                .getMethod("bindIsolatedService", String.class, Object[].class);
                        ReflectionBridge.methodCache.put(867201210, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable th) {
                    // Method.invoke wraps a failure of the called method in
                    // InvocationTargetException; unwrapping rethrows the original exception, while
                    // errors without a cause are rethrown as they are.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            } catch (ExecutionException e2) {
                Object[] args = new Object[1];
                Object[] decoded = new Object[1];
                decode("", new int[]{}, false, decoded);
                String label = ((String) decoded[0]).intern();
                args[0] = e2.getMessage();
                try {
                    Object[] logArgs = {label, args};
                    // Same lookup and call as the interrupted case; only the expressions feeding
                    // loadClass differ.
                    Object method = ReflectionBridge.methodCache.get(867201210);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) ReflectionBridge.loadClass((complexToFloat > 0.0F ? 1
                                : complexToFloat == 0.0F ? 0 : -1) + 43, 5790 - Color.blue(0),
                                (char) (-1 - TextUtils.lastIndexOf("", '0'))))
                                .getMethod("bindIsolatedService", String.class, Object[].class);
                        ReflectionBridge.methodCache.put(867201210, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            } catch (Exception e3) {
                Object[] args = new Object[1];
                Object[] decoded = new Object[1];
                decode("", new int[]{}, false, decoded);
                String label = ((String) decoded[0]).intern();
                args[0] = e3.getMessage();
                try {
                    Object[] logArgs = {label, args};
                    Object method = ReflectionBridge.methodCache.get(867201210);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class) ReflectionBridge.loadClass(42
                                - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                android.os.Process.getGidForName("") + 5791, (char) TextUtils.indexOf("", "")))
                                .getMethod("bindIsolatedService", String.class, Object[].class);
                        ReflectionBridge.methodCache.put(867201210, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Reached only after a failure was reported and the reflective call returned normally,
            // so callers must handle a null result.
            return null;
        } catch (Throwable th) {
            // Any Throwable, including those unwrapped above, leaves runOnWorker unchecked through
            // rethrow.
            throw rethrow(th);
        }
    }

    /**
     * Compares looper identity: a thread without a looper gets null from myLooper, which never
     * equals the main looper, so it counts as not main.
     */
    public static boolean isMainThread() {
        int i = stateHigh + 53;
        stateLow = i % 128;
        if (i % 2 == 0) {
            Looper.myLooper();
            Looper.getMainLooper();
            throw null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        int i1 = stateLow + 97;
        stateHigh = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 0 / 0;
        }
        return false;
    }

    /**
     * Must run before the first decode, which reads encodedChars; the static initializer calls it
     * first.
     */
    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    // Rebuilds a string from a slice of the shared char table: unmask, mix with the byte mask,
    // rotate, optionally reverse and shift, as selected by the parameters.
    private static void decode(String mask, int[] params, boolean reverse, Object[] out) {
        try {
            byte[] maskBytes = null;
            if (mask != null) {
                int i = counter + 31;
                cursor = i % 128;
                // ISO-8859-1 maps each char to one byte, so maskBytes lines up index for index
                // with the output chars and must hold at least length bytes.
                maskBytes = mask.getBytes("ISO-8859-1");
            }
            IndexHolder index = new IndexHolder();
            // params holds offset, length, shift and rotation in its first four slots; params[5]
            // is read only in the shift loop.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            if (table != null) {
                int i4 = cursor + 61;
                counter = i4 % 128;
                char[] unmasked = new char[table.length];
                cursor = (counter + 1) % 128;
                for (int i = 0; i < table.length; i++) {
                    // Each table char is xored with a constant and the char cast keeps the low 16
                    // bits; the whole table is unmasked although only a slice is copied next.
                    unmasked[i] = (char) (int) (table[i] ^ 0x2b3b24befd76cdffL);
                }
                table = unmasked;
            }
            char[] chars = new char[length];
            // Requires offset + length to fit within the table.
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] mixed = new char[length];
                index.value = 0;
                char previous = '\0';
                // Each mixed char depends on the one produced just before it, starting from zero,
                // so order matters. With mask bytes 0 and chars 5 then 7: 5*2-0 = 10, then 7*2-10
                // = 4.
                while (index.value < length) {
                    if (maskBytes[index.value] == 1) {
                        int i4 = counter + 93;
                        cursor = i4 % 128;
                        // For mask byte 1, the parity of the counter sum picks one of two
                        // formulas.
                        if (i4 % 2 != 0) {
                            mixed[index.value] = (char) (chars[index.value] - 2 >> 1 << previous);
                        } else {
                            mixed[index.value] = (char) (chars[index.value] * 2 + 1 - previous);
                        }
                    } else {
                        mixed[index.value] = (char) (chars[index.value] * 2 - previous);
                    }
                    previous = mixed[index.value];
                    index.value++;
                }
                chars = mixed;
            }
            // Rotates left: with abcde and rotation 2, cde moves to the front and ab to the end,
            // giving cdeab. rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversing after rotation turns cdeab into baedc; swapping these two steps would give
            // a different string.
            if (reverse) {
                char[] reversed = new char[length];
                index.value = 0;
                while (index.value < length) {
                    reversed[index.value] = chars[length - index.value - 1];
                    index.value++;
                }
                chars = reversed;
            }
            // The odd branch lowers the char by shift and advances, so shift 3 turns 100 into 97.
            // The even branch shifts right by params[5] and keeps the index, so that position is
            // visited again.
            if (shift > 0) {
                int i4 = counter + 27;
                cursor = i4 % 128;
                index.value = 0;
                while (index.value < length) {
                    int i6 = cursor + 117;
                    counter = i6 % 128;
                    int next;
                    if (i6 % 2 == 0) {
                        chars[index.value] = (char) (chars[index.value] >> params[5]);
                        next = index.value;
                    } else {
                        chars[index.value] = (char) (chars[index.value] - shift);
                        next = index.value + 1;
                    }
                    index.value = next;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * T is erased, so the original Throwable propagates unchanged even when it is checked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        stateLow = 1;
        initEncodedChars();
        Object[] objArr = new Object[1];
        decode("", new int[]{}, true, objArr);
        // The worker is named with the decoded string and only created here; the first runOnWorker
        // call starts it.
        worker = new HandlerThread(((String) objArr[0]).intern());
        int i = stateHigh + 125;
        stateLow = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
