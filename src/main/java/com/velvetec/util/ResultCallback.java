/*
 * Background task that takes a string, an integer and a ServiceCallback, has a
 * DisabledIndoorGeolocationException instance resolve the pair, and hands the resulting Result to
 * the callback. doInBackground calls process, which validates the arguments, runs resolve and
 * getResult, or on failure logs the exception through a reflectively loaded static method and
 * stores it with setError. onPostExecute forwards the Result to deliverResult, which runs the
 * superclass step before notifying the callback. The callback field is written in process and read
 * in deliverResult, so it is found only if doInBackground got that far. Error messages come from
 * decode, which reads encodedChars.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.BackgroundRequestTask;
import com.velvetec.internal.IndexHolder;

import java.lang.reflect.Method;

final class ResultCallback extends BackgroundRequestTask {
    // State of the string decoder and of the control-flow counters.
    private static int cipherCounter;
    private static int cipherStep = 1;
    private static long cipherKey = -8536850045467404709L;
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * decode reads entries offset through offset + length - 1 of this table, so each call needs
     * that whole range to be in bounds.
     */
    private static char[] encodedChars = {};
    /**
     * Null until process assigns it; deliverResult skips notification while it is null.
     */
    private ServiceCallback callback;
    /**
     * One resolver per task; resolve followed by getResult yields the success Result.
     */
    private final DisabledIndoorGeolocationException indoorException = new DisabledIndoorGeolocationException();

    public ResultCallback() {
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Worked step: with flowCounter at 1, flowState becomes (1 + 85) % 128 = 86.
        int i = flowCounter + 85;
        flowState = i % 128;
        int i1 = i % 2;
        // The cast requires obj to be the Result that doInBackground returned; any other type
        // throws ClassCastException.
        deliverResult((DisabledIndoorGeolocationException.Result) obj);
        int i2 = flowCounter + 89;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 29 / 0;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = flowState + 117;
        flowCounter = i % 128;
        int i1 = i % 2;
        // process turns validation and resolve failures into an error stored in the Result, so
        // those reach the caller only inside the returned value.
        DisabledIndoorGeolocationException.Result result = process(objArr);
        int i2 = flowCounter + 85;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Expects {value, number, callback}; failures are logged and stored in the result.
    private DisabledIndoorGeolocationException.Result process(Object[] objArr) {
        try {
            // The fresh Result is returned on failure; success replaces it with getResult's
            // Result.
            DisabledIndoorGeolocationException.Result result = new DisabledIndoorGeolocationException.Result();
            // break completed skips the error handling entirely; break failed jumps to logging
            // with e already set.
            completed: {
                Exception e;
                failed: {
                    try {
                        // A null array or one whose length is not three throws
                        // IllegalArgumentException, which the catch just below turns into e.
                        if (objArr == null || objArr.length != 3) {
                            char c = (char) (ViewConfiguration.getTapTimeout() >> 16);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            // i is 19 minus the sign of the zoom-controls timeout, so a positive
                            // timeout gives 18 and a zero timeout gives 19.
                            int i = 19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            int i1 = (android.os.Process.myPid() >> 22) + 39;
                            Object[] decoded = new Object[1];
                            decode(c, i, i1, decoded);
                            String message = ((String) decoded[0]).intern();
                            throw new IllegalArgumentException(message);
                        }
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                    // The branch is chosen by the parity of flowState + 29; with flowState at 0
                    // this is 29, odd, so the else branch runs.
                    int i = flowState + 29;
                    flowCounter = i % 128;
                    int i1 = i % 2;
                    try {
                        String value;
                        int intValue;
                        if (i1 == 0) {
                            Object o;
                            Object o1 = o = objArr[1];
                            value = (String) o;
                            intValue = ((Integer) o1).intValue();
                            callback = (ServiceCallback) objArr[3];
                            if (!TextUtils.isEmpty(value)) {
                                indoorException.resolve(value, intValue);
                                result = indoorException.getResult();
                                break completed;
                            }
                        } else {
                            // Value, integer and callback come from slots 0, 1 and 2; a slot of
                            // the wrong type throws ClassCastException, logged like a validation
                            // failure.
                            value = (String) objArr[0];
                            intValue = ((Integer) objArr[1]).intValue();
                            callback = (ServiceCallback) objArr[2];
                            // TextUtils.isEmpty treats both null and "" as empty, so only a
                            // non-empty value reaches resolve.
                            if (!TextUtils.isEmpty(value)) {
                                indoorException.resolve(value, intValue);
                                result = indoorException.getResult();
                                break completed;
                            }
                        }
                        // An empty value is rejected.
                        float maxVolume = AudioTrack.getMaxVolume();
                        char c = (char) (34147 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                        int i2 = Color.rgb(0, 0, 0) + 16777234;
                        Object[] decoded = new Object[1];
                        decode(c, combineMeasuredStates, i2, decoded);
                        String message = ((String) decoded[0]).intern();
                        throw new IllegalArgumentException(message);
                    } catch (Exception e1) {
                        e = e1;
                    }
                }
                // Reached only through a failure, with e set; the exception's message, possibly
                // null, becomes the single element of messageArgs.
                Object[] messageArgs = new Object[1];
                char c = (char) KeyEvent.normalizeMetaState(0);
                int i = (ViewConfiguration.getLongPressTimeout() >> 16) + 57;
                float maxVolume = AudioTrack.getMaxVolume();
                int i1 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 58;
                Object[] decoded = new Object[1];
                decode(c, i, i1, decoded);
                String message = ((String) decoded[0]).intern();
                messageArgs[0] = e.getMessage();
                try {
                    // Slots follow (Throwable, boolean, String, Object[]) as requested from
                    // getMethod; invoking with a null receiver requires the method to be static.
                    Object[] args = new Object[4];
                    args[3] = messageArgs;
                    args[2] = message;
                    args[1] = false;
                    args[0] = e;
                    Object obj = com.velvetec.client.ReflectionRegistry.methodCache.get(-1232323954);
                    if (obj == null) {
                        obj = ((Class) com.velvetec.client.ReflectionRegistry.loadClass((ViewConfiguration.getPressedStateDuration()
                                >> 16) + 43, Color.rgb(0, 0, 0) + 16783006, (char) KeyEvent.getDeadChar(0, 0)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        com.velvetec.client.ReflectionRegistry.methodCache.put(-1232323954, obj);
                    }
                    ((Method) obj).invoke(null, args);
                } catch (Throwable th) {
                    // Throwing the unwrapped cause here ends process through rethrow, so a logging
                    // failure is not stored in any Result.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // The error is recorded only after the logging call has returned normally.
                result.setError(e);
            }
            int i = flowCounter + 75;
            flowState = i % 128;
            int i1 = i % 2;
            // Either getResult's Result or the fresh Result carrying the error.
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The superclass onPostExecute runs first, then the callback, if any, receives the same Result
     * object.
     */
    private void deliverResult(DisabledIndoorGeolocationException.Result result) {
        int i = flowState + 121;
        flowCounter = i % 128;
        int i1 = i % 2;
        super.onPostExecute(result);
        ServiceCallback serviceCallback = this.callback;
        if (serviceCallback != null) {
            serviceCallback.onResult(result);
            int i2 = flowState + 39;
            flowCounter = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    // Decodes a string from the encoded character table.
    private static void decode(char key, int offset, int length, Object[] out) {
        // Each output char is table entry offset + k XORed with a constant, then with k times
        // (that constant XOR cipherKey), then with key; IndexHolder holds the loop index.
        IndexHolder holder = new IndexHolder();
        // Entries are held as long because the XOR with the long product widens them; the second
        // loop keeps the low 16 bits of each.
        long[] values = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            int i = cipherStep + 93;
            cipherCounter = i % 128;
            int i1 = i % 2;
            values[holder.index] = (char) (int) (encodedChars[holder.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ holder.index * (0x9b29ddfdb0a623d5L ^ cipherKey) ^ key;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            int i = cipherCounter + 25;
            cipherStep = i % 128;
            int i1 = i % 2;
            chars[holder.index] = (char) (int) values[holder.index];
            holder.index++;
        }
        // The result is passed back through out[0] and has exactly length chars.
        out[0] = new String(chars);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
