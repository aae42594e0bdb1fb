/*
 * Runs a startup routine on a ReporterThread while holding a class-wide lock. When the Context is
 * still reachable, it passes that Context to a reflectively loaded static method, then logs a
 * message built from decoded text, the thread's label and the initialized flag. If initialized is
 * false, it asks another reflective method whether to go on, and if so dispatches the value of a
 * further reflective call through EventDispatcher. After that pass initialized is set to true, so
 * later threads skip the check and the dispatch. Exceptions are logged through another reflective
 * call instead of escaping.
 */
package com.velvetec.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.internal.CipherState;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class StartupReporter {
    /**
     * ReporterThreads read and set this flag only while holding lock, so concurrent threads cannot
     * interleave the check and the set.
     */
    public static boolean initialized;

    /**
     * Each instance carries a weakly held Context and a label; run does all of the work.
     */
    public static final class ReporterThread extends Thread {
        // State of the string decoder and of the control-flow counters.
        private static int cipherCounter;
        private static int cipherStep = 1;
        private static long cipherKey;
        private static int flowState;
        /**
         * Static, so every ReporterThread instance competes for it and whole run bodies execute
         * one at a time.
         */
        private static final Object lock;
        private static int flowCounter;
        /**
         * The WeakReference keeps the thread from holding the Context alive; run returns without
         * work once the referent is gone.
         */
        private final WeakReference<Context> contextRef;
        /**
         * Appended to the logged message and passed with the Context to the two-argument setX
         * call.
         */
        private final String label;

        static {
            // initKey runs in the static initializer, so cipherKey is set before any instance can
            // call decode.
            flowCounter = 1;
            initKey();
            lock = new Object();
            int i = flowState + 39;
            flowCounter = i % 128;
            int i1 = i % 2;
        }

        public ReporterThread(Context context, String str) {
            this.contextRef = new WeakReference<>(context);
            this.label = str;
        }

        @Override
        public final void run() {
            try {
                // The lock is held across every reflective call and the dispatch, so a slow call
                // blocks other ReporterThreads for its duration.
                synchronized (lock) {
                    try {
                        Context context = this.contextRef.get();
                        // When the Context has been collected nothing runs and initialized stays
                        // false, so a later thread repeats the routine.
                        if (context != null) {
                            try {
                                Object[] objArr = {context};
                                // Each reflective call follows one pattern: look up the Method in
                                // methodCache by a fixed key, on a miss load the class with
                                // ReflectionRegistry.loadClass, find the public method with
                                // getMethod and cache it, then invoke it with a null receiver as a
                                // static method.
                                Object obj = ReflectionRegistry.methodCache.get(428288538);
                                if (obj == null) {
                                    obj = ((Class) ReflectionRegistry.loadClass(36 - TextUtils.indexOf("", "", 0),
                                            KeyEvent.keyCodeFromString("") + 5579, (char) Color.argb(0, 0, 0, 0)))
                                            .getMethod("setX", Context.class);
                                    ReflectionRegistry.methodCache.put(428288538, obj);
                                }
                                ((Method) obj).invoke(null, objArr);
                            } catch (Throwable th) {
                                // An Exception unwrapped here reaches the outer catch and is
                                // logged; other throwables end the thread through rethrow.
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            // The message is decoded text, then label, then more decoded text,
                            // then initialized, which StringBuilder.append(boolean) renders as
                            // true or false.
                            StringBuilder sb = new StringBuilder();
                            int blue = Color.blue(0);
                            Object[] decoded = new Object[1];
                            decode("",
                                    blue, decoded);
                            StringBuilder sb1 = sb.append(((String) decoded[0]).intern()).append(this.label);
                            int resolveSize = View.resolveSize(0, 0);
                            Object[] decoded1 = new Object[1];
                            decode("",
                                    resolveSize, decoded1);
                            String message = sb1.append(((String) decoded1[0]).intern())
                                    .append(StartupReporter.initialized).toString();
                            try {
                                Object[] objArr = {message};
                                Object obj = ReflectionRegistry.methodCache.get(1175808230);
                                if (obj == null) {
                                    int i = 42 - TextUtils.indexOf("", '0', 0);
                                    int i1 = TextUtils.indexOf("", '0', 0) + 5791;
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    obj = ((Class) ReflectionRegistry.loadClass(i, i1,
                                            (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                            .getMethod("isNeedRetry", String.class);
                                    ReflectionRegistry.methodCache.put(1175808230, obj);
                                }
                                ((Method) obj).invoke(null, objArr);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            // The check and the dispatch run only while the flag is still false.
                            if (!StartupReporter.initialized) {
                                boolean booleanValue;
                                try {
                                    Object[] objArr = {context};
                                    Object obj = ReflectionRegistry.methodCache.get(-1514838949);
                                    if (obj == null) {
                                        obj = ((Class) ReflectionRegistry.loadClass(36
                                                - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                                (KeyEvent.getMaxKeyCode() >> 16) + 5579,
                                                (char) (ViewConfiguration.getLongPressTimeout() >> 16)))
                                                .getMethod("setOnDragListener", Context.class);
                                        ReflectionRegistry.methodCache.put(-1514838949, obj);
                                    }
                                    // The Boolean result is unboxed; a null return throws
                                    // NullPointerException, which the outer catch logs.
                                    booleanValue = (Boolean) ((Method) obj).invoke(null, objArr);
                                } catch (Throwable th) {
                                    Throwable cause = th.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw th;
                                }
                                // A true answer leads to fetching a value for the Context and
                                // label and dispatching it.
                                if (booleanValue) {
                                    String str = this.label;
                                    Object value;
                                    try {
                                        Object[] objArr = {context, str};
                                        Object obj = ReflectionRegistry.methodCache.get(-648122031);
                                        if (obj == null) {
                                            int i = (ViewConfiguration.getJumpTapTimeout() >> 16) + 36;
                                            float length = PointF.length(0.0F, 0.0F);
                                            obj = ((Class) ReflectionRegistry.loadClass(i,
                                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 6335,
                                                    (char) (android.os.Process.myPid() >> 22)))
                                                    .getMethod("setX", Context.class, String.class);
                                            ReflectionRegistry.methodCache.put(-648122031, obj);
                                        }
                                        // The value is later cast to String for the dispatch
                                        // array; a non-String result throws ClassCastException,
                                        // which is logged.
                                        value = ((Method) obj).invoke(null, objArr);
                                    } catch (Throwable th) {
                                        Throwable cause = th.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw th;
                                    }
                                    Context currentContext = this.contextRef.get();
                                    int argb = Color.argb(0, 0, 0, 0);
                                    Object[] decoded2 = new Object[1];
                                    decode("",
                                            argb, decoded2);
                                    EventDispatcher.dispatch(currentContext, ((String) decoded2[0]).intern(),
                                            new String[]{(String) value});
                                }
                            }
                            // Set after any full pass, including when the check returned false; an
                            // exception thrown earlier leaves it false.
                            StartupReporter.initialized = true;
                        }
                    } catch (Exception e) {
                        int i = -1 - TextUtils.lastIndexOf("", '0');
                        Object[] decoded = new Object[1];
                        decode("",
                                i, decoded);
                        String intern = ((String) decoded[0]).intern();
                        // The exception's message, possibly null, is the one argument passed along
                        // with the decoded text.
                        Object[] messageArgs = {e.getMessage()};
                        try {
                            // Slots follow (Throwable, String, Object[]) as requested from
                            // getMethod.
                            Object[] objArr = {e, intern, messageArgs};
                            Object obj = ReflectionRegistry.methodCache.get(832676477);
                            if (obj == null) {
                                int i1 = Color.argb(0, 0, 0, 0) + 43;
                                int i2 = KeyEvent.normalizeMetaState(0) + 5790;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                obj = ((Class) ReflectionRegistry.loadClass(i1, i2,
                                        (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                        - 1)))
                                        .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                                ReflectionRegistry.methodCache.put(832676477, obj);
                            }
                            ((Method) obj).invoke(null, objArr);
                        } catch (Throwable th) {
                            // A failure inside the error logger itself is not caught again and
                            // ends the thread through rethrow.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                    }
                }
            } catch (Throwable thrown) {
                // Errors and unwrapped non-Exception throwables leave run here unchecked, ending
                // the thread.
                throw rethrow(thrown);
            }
        }

        // Decodes an encoded string; the first four characters are the per-string key.
        private static void decode(String encoded, int offset, Object[] out) {
            Object source = encoded;
            int i = cipherCounter + 57;
            cipherStep = i % 128;
            if (i % 2 == 0) {
                int i1 = 11 / 0;
                if (encoded != null) {
                    source = encoded.toCharArray();
                }
            } else if (encoded != null) {
                source = encoded.toCharArray();
            }
            char[] chars = (char[]) source;
            CipherState state = new CipherState();
            // The derived key cipherKey XOR the constant is used both by transform and by the loop
            // below.
            char[] decoded = CipherState.transform(cipherKey ^ 0xfd2d512a23d846b8L, chars, offset);
            state.position = 4;
            // transform's output must hold at least four chars, or the String constructor below
            // receives a negative count and throws.
            while (state.position < decoded.length) {
                int i1 = cipherStep + 29;
                cipherCounter = i1 % 128;
                int i2 = i1 % 2;
                state.offset = state.position - 4;
                // Each char from index 4 on is XORed with one of the first four chars and with its
                // distance from index 4 times the derived key; for example, position 5 uses
                // decoded[1] and a multiplier of 1.
                decoded[state.position] = (char) (int) (decoded[state.position] ^ decoded[state.position % 4]
                        ^ state.offset * (cipherKey ^ 0xfd2d512a23d846b8L));
                state.position++;
            }
            // The first four chars serve only as the key and are left out of the result.
            String result = new String(decoded, 4, decoded.length - 4);
            int i1 = cipherStep + 81;
            cipherCounter = i1 % 128;
            int i2 = i1 % 2;
            out[0] = result;
        }

        /**
         * Called from the static initializer; sets the key that decode mixes with its constant.
         */
        static void initKey() {
            cipherKey = 8086863291087748374L;
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
