/*
 * Holds one cached session (an id, a token, a creation time and a base time) and decides whether
 * it has outlived a timeout measured in whole minutes from the base time. Both the two-argument
 * constructor and isExpired read the current time from a static no-argument method found by
 * reflection and memoized in ReflectionCache.methodCache under one shared key. JSON keys and
 * failure messages come from decodeString, whose state initDecoder sets in the static initializer.
 * listToJson and listFromJson map whole lists through the private toJson and fromJson. Failures on
 * those paths are passed to a reflectively resolved reporting method and then rethrown.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionCache;
import com.velvetec.internal.DecodeCursor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedSession {

    /**
     * decodeCounter and decodeCounterAlt are written only inside decodeString, and each update
     * reduces modulo 128, so they stay in 0..127.
     */
    private static int decodeCounter;
    private static int decodeCounterAlt = 1;
    /**
     * Decoder configuration written by initDecoder: xorKey feeds the subtraction mask, reverseMode
     * and simpleMode choose which input decodeString reads, and keyChars is the masked lookup
     * table.
     */
    private static int xorKey;
    private static boolean reverseMode;
    /**
     * flowCounter and flowCounterAlt are static, so every instance and thread shares them without
     * synchronization; the accessors, isExpired and the JSON helpers step them modulo 128, and
     * their values never reach a serialized field.
     */
    private static int flowCounter = 1;
    private static boolean simpleMode;
    private static char[] keyChars;
    private static int flowCounterAlt;

    /**
     * The no-arg constructor sets both to empty strings, so fromJson starts from non-null values
     * before overwriting them.
     */
    private String sessionId;
    private String token;
    /**
     * createdAt is fixed at construction or restored from JSON. baseTime starts equal to it and is
     * the only time isExpired compares against, so setBaseTime moves the timeout window without
     * touching createdAt.
     */
    private long createdAt;
    private long baseTime;

    static {
        // initDecoder runs first so that decodeString finds its table, key and mode flags set
        // before any JSON key or message is decoded.
        initDecoder();
        TextUtils.getOffsetAfter("", 0);
        ExpandableListView.getPackedPositionChild(0L);
        TextUtils.indexOf("", "", 0);
        android.os.Process.getThreadPriority(0);
        // With flowCounter starting at 1, this leaves flowCounterAlt at (1 + 95) % 128 = 96 once
        // the class has loaded.
        int next = flowCounter + 95;
        flowCounterAlt = next % 128;
        int parity = next % 2;
    }

    /**
     * Creates a session with an empty id and token and both times at zero; fromJson uses this form
     * and then assigns every field from the JSON object.
     */
    public CachedSession() {
        sessionId = "";
        token = "";
    }

    /**
     * Stores the given id and token as they are, with null not rejected. createdAt and baseTime
     * get the same clock reading, so a new session starts with zero elapsed time.
     */
    public CachedSession(String sessionId, String token) {
        try {
            this.sessionId = sessionId;
            this.token = token;
            long now;
            try {
                // The timestamp source is resolved reflectively and cached.
                Object clockMethod = ReflectionCache.methodCache.get(-876320076);
                // On a cache miss the class comes from ReflectionCache.resolveClass. Here the
                // arguments evaluate to 36, 6335 and char 0: the positive maximum volume gives 1 +
                // 35, and the small tap-timeout and touch-slop values shift to 0. isExpired
                // computes the same triple, so whichever call fills the cache first stores the
                // same method.
                if (clockMethod == null) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    clockMethod = ((Class) ReflectionCache.resolveClass((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) + 35, (ViewConfiguration.getTapTimeout() >> 16) + 6335,
                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8)))
                            .getMethod("PreScanWifiAPsWorker", null);
                    ReflectionCache.methodCache.put(-876320076, clockMethod);
                }
                // The target is static and takes no arguments, so both invoke arguments are null.
                // Its boxed Long result is unboxed here, and a null return would raise
                // NullPointerException, which the catch below rethrows.
                now = (Long) ((Method) clockMethod).invoke(null, null);
            } catch (Throwable e) {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Rethrowing the cause surfaces the clock's own exception, while causeless
                // failures such as a missing method are rethrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            createdAt = now;
            baseTime = now;
        } catch (Throwable thrown) {
            // The constructor declares no checked exceptions, so sneakyThrow lets the Throwable
            // from the clock lookup escape without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public final String getSessionId() {
        int next = flowCounter + 11;
        int reduced = flowCounterAlt = next % 128;
        int parity = next % 2;
        String sessionId = this.sessionId;
        int after = reduced + 119;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return sessionId;
    }

    public final String getToken() {
        int counter = flowCounter;
        int next = counter + 9;
        flowCounterAlt = next % 128;
        int parity = next % 2;
        String token = this.token;
        int after = counter + 43;
        flowCounterAlt = after % 128;
        if (after % 2 != 0) {
            int unused = 87 / 0;
        }
        return token;
    }

    /**
     * Replaces only the token; the id and both timestamps stay as they were. A null token is
     * stored, but toJson then leaves the key out because JSONObject.put removes a mapping given
     * null, and reading that object back with fromJson fails on getString.
     */
    public final void setToken(String token) {
        int counter = flowCounter;
        int next = counter + 1;
        flowCounterAlt = next % 128;
        int parity = next % 2;
        this.token = token;
        int after = counter + 89;
        flowCounterAlt = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Returns the start of the timeout window used by isExpired, which can differ from createdAt
     * after setBaseTime.
     */
    public final long getBaseTime() {
        int next = flowCounterAlt + 99;
        int reduced = flowCounter = next % 128;
        int parity = next % 2;
        long baseTime = this.baseTime;
        int after = reduced + 23;
        flowCounterAlt = after % 128;
        if (after % 2 != 0) {
            int unused = 11 / 0;
        }
        return baseTime;
    }

    /**
     * Restarts the window that isExpired measures from; createdAt is left unchanged.
     */
    public final void setBaseTime(long baseTime) {
        int counter = flowCounterAlt;
        int next = counter + 55;
        flowCounter = next % 128;
        int parity = next % 2;
        this.baseTime = baseTime;
        int after = counter + 37;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * A session is expired when strictly more whole minutes than timeoutMinutes have passed since
     * baseTime. Example: with baseTime 1,000,000 and a clock reading of 1,359,999, the gap is
     * 359,999 ms, which toMinutes truncates to 5, so a timeout of 5 is not expired. At 1,360,000
     * the gap is 6 minutes and the session is expired.
     */
    public final boolean isExpired(int timeoutMinutes) {
        try {
            long now;
            try {
                // This uses the same cache key as the constructor, so the clock method is resolved
                // once and shared; the arguments below also evaluate to 36, 6335 and char 0.
                Object clockMethod = ReflectionCache.methodCache.get(-876320076);
                if (clockMethod == null) {
                    clockMethod = ((Class) ReflectionCache.resolveClass((ViewConfiguration.getJumpTapTimeout()
                            >> 16) + 36, KeyEvent.getDeadChar(0, 0) + 6335,
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                            .getMethod("PreScanWifiAPsWorker", null);
                    ReflectionCache.methodCache.put(-876320076, clockMethod);
                }
                now = (Long) ((Method) clockMethod).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A clock reading earlier than baseTime gives a negative minute count, which is never
            // greater than a non-negative timeout, so such a session is not expired.
            if (TimeUnit.MILLISECONDS.toMinutes(now - baseTime) > timeoutMinutes) {
                int counter = flowCounter;
                int next = counter + 33;
                flowCounterAlt = next % 128;
                int parity = next % 2;
                int after = counter + 49;
                flowCounterAlt = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return true;
            }
            int next = flowCounter + 39;
            flowCounterAlt = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the four fields under keys produced by decodeString. Each key index works out to 127;
     * for example, TextUtils.indexOf on an empty string returns -1, so 126 - (-1) = 127.
     */
    private JSONObject toJson() throws Exception {
        try {
            JSONObject json = new JSONObject();
            try {
                int keyIndex = KeyEvent.normalizeMetaState(0) + 127;
                Object[] keyOut = new Object[1];
                decodeString(null, null, keyIndex, "", keyOut);
                json.put(((String) keyOut[0]).intern(), sessionId);
                int tokenKeyIndex = 126 - TextUtils.indexOf("", '0', 0, 0);
                Object[] tokenKeyOut = new Object[1];
                decodeString(null, null, tokenKeyIndex, "", tokenKeyOut);
                json.put(((String) tokenKeyOut[0]).intern(), token);
                // Thread priorities lie between -20 and 19, so adding 20 gives 0..39 and shifting
                // right by 6 yields 0, which leaves this index at 127.
                int createdKeyIndex = 127 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] createdKeyOut = new Object[1];
                decodeString(null, null, createdKeyIndex, "", createdKeyOut);
                // Both times are stored as JSON numbers, so fromJson can read them back exactly
                // with getLong.
                json.put(((String) createdKeyOut[0]).intern(), createdAt);
                int baseKeyIndex = 126 - TextUtils.indexOf("", '0', 0);
                Object[] baseKeyOut = new Object[1];
                decodeString(null, null, baseKeyIndex, "", baseKeyOut);
                json.put(((String) baseKeyOut[0]).intern(), baseTime);
            } catch (Exception e) {
                Object[] messageArgs = new Object[1];
                int messageIndex = 127 - (ViewConfiguration.getPressedStateDuration() >> 16);
                Object[] messageOut = new Object[1];
                decodeString(null, null, messageIndex,
                        "",
                        messageOut);
                String message = ((String) messageOut[0]).intern();
                messageArgs[0] = e.getMessage();
                try {
                    // Reports the failure through the reflectively resolved logger.
                    Object[] logArgs = {e, message, messageArgs};
                    // Key 832676477 holds the reporting method, which every catch path in this
                    // class shares. In each of them, the arguments built on a miss evaluate to 43,
                    // 5790 and char 0; here 43 - alpha(0) gives 43, a positive uptime gives 1 +
                    // 5789, and lastIndexOf on an empty string gives -1 + 1.
                    Object logMethod = ReflectionCache.methodCache.get(832676477);
                    if (logMethod == null) {
                        int nameLength = 43 - Color.alpha(0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        logMethod = ((Class) ReflectionCache.resolveClass(nameLength,
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5789,
                                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                        ReflectionCache.methodCache.put(832676477, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable logError) {
                    // If reporting itself fails, that failure or its cause is thrown in place of
                    // the original exception, and the rethrow below is not reached.
                    Throwable cause = logError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw logError;
                }
                // Rethrows the original exception once it has been reported.
                throw e;
            }
            int next = flowCounterAlt + 29;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts from an empty session and overwrites each field. getString throws JSONException for a
     * missing key, and getLong also throws for a value it cannot convert; both land in the catch
     * below.
     */
    private static CachedSession fromJson(JSONObject json) throws Exception {
        try {
            CachedSession session = new CachedSession();
            try {
                int keyIndex = ExpandableListView.getPackedPositionGroup(0L) + 127;
                Object[] keyOut = new Object[1];
                decodeString(null, null, keyIndex, "", keyOut);
                session.sessionId = json.getString(((String) keyOut[0]).intern());
                int tokenKeyIndex = 126 - TextUtils.lastIndexOf("", '0');
                Object[] tokenKeyOut = new Object[1];
                decodeString(null, null, tokenKeyIndex, "", tokenKeyOut);
                session.token = json.getString(((String) tokenKeyOut[0]).intern());
                int createdKeyIndex = TextUtils.indexOf("", "") + 127;
                Object[] createdKeyOut = new Object[1];
                decodeString(null, null, createdKeyIndex, "", createdKeyOut);
                session.createdAt = json.getLong(((String) createdKeyOut[0]).intern());
                // Linux process ids stay below 2^22, so shifting right by 22 gives 0 and the index
                // is 127.
                int baseKeyIndex = (android.os.Process.myPid() >> 22) + 127;
                Object[] baseKeyOut = new Object[1];
                decodeString(null, null, baseKeyIndex, "", baseKeyOut);
                session.baseTime = json.getLong(((String) baseKeyOut[0]).intern());
            } catch (Exception e) {
                Object[] messageArgs = new Object[1];
                int messageIndex = View.resolveSizeAndState(0, 0, 0) + 127;
                Object[] messageOut = new Object[1];
                decodeString(null, null, messageIndex,
                        "",
                        messageOut);
                String message = ((String) messageOut[0]).intern();
                messageArgs[0] = e.getMessage();
                try {
                    Object[] logArgs = {e, message, messageArgs};
                    Object logMethod = ReflectionCache.methodCache.get(832676477);
                    if (logMethod == null) {
                        // The arguments again evaluate to 43, 5790 and char 0: a positive CPU time
                        // gives 1 + 42, and MeasureSpec.getMode(0) is 0.
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        logMethod = ((Class) ReflectionCache.resolveClass((elapsedCpuTime < 0L ? -1
                                : elapsedCpuTime == 0L ? 0 : 1) + 42, View.MeasureSpec.getMode(0) + 5790,
                                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                                .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                        ReflectionCache.methodCache.put(832676477, logMethod);
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable logError) {
                    Throwable cause = logError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw logError;
                }
                throw e;
            }
            int next = flowCounterAlt + 67;
            int reduced = flowCounter = next % 128;
            int parity = next % 2;
            int after = reduced + 95;
            flowCounterAlt = after % 128;
            int afterParity = after % 2;
            return session;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serializes each session into a new array in iteration order. An empty list yields an empty
     * array, and a null list fails at iterator() and takes the same report-and-rethrow path as a
     * failing toJson.
     */
    public static JSONArray listToJson(List<CachedSession> list) throws Exception {
        try {
            JSONArray array = new JSONArray();
            Throwable e;
            // The labeled block lets every failure point break out with e set, so the single
            // reporting block after it handles them all; the return inside the loop is the only
            // normal exit.
            iteration: {
                Iterator<CachedSession> iterator;
                try {
                    iterator = list.iterator();
                } catch (Exception failure) {
                    e = failure;
                    break iteration;
                }
                while (true) {
                    boolean hasNext;
                    try {
                        hasNext = iterator.hasNext();
                    } catch (Exception failure) {
                        e = failure;
                        break;
                    }
                    if (!hasNext) {
                        int next = flowCounter + 69;
                        int reduced = flowCounterAlt = next % 128;
                        int parity = next % 2;
                        int after = reduced + 9;
                        flowCounter = after % 128;
                        int afterParity = after % 2;
                        return array;
                    }
                    int next = flowCounterAlt + 13;
                    flowCounter = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity != 0) {
                            array.put(iterator.next().toJson());
                            continue;
                        }
                        array.put(iterator.next().toJson());
                    } catch (Exception failure) {
                        e = failure;
                        break;
                    }
                    try {
                        int unused = 72 / 0;
                    } catch (Exception failure) {
                        e = failure;
                        break;
                    }
                }
            }
            // Only a break reaches this point, so e always holds the captured failure here.
            Object[] messageArgs = new Object[1];
            int messageIndex = Gravity.getAbsoluteGravity(0, 0) + 127;
            Object[] messageOut = new Object[1];
            decodeString(null, null, messageIndex,
                    "",
                    messageOut);
            String message = ((String) messageOut[0]).intern();
            messageArgs[0] = e.getMessage();
            try {
                Object[] logArgs = {e, message, messageArgs};
                Object logMethod = ReflectionCache.methodCache.get(832676477);
                if (logMethod == null) {
                    // getGidForName returns -1 for an unknown name, so the arguments come to 43,
                    // 5790 and char 0, as at the other call sites.
                    logMethod = ((Class) ReflectionCache.resolveClass(android.os.Process.getGidForName("")
                            + 44, View.MeasureSpec.makeMeasureSpec(0, 0) + 5790,
                            (char) ExpandableListView.getPackedPositionType(0L)))
                            .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                    ReflectionCache.methodCache.put(832676477, logMethod);
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable logError) {
                Throwable cause = logError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw logError;
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds sessions in array order through fromJson, reading length() on each pass.
     * getJSONObject throws JSONException for an element that is not an object, and a null array
     * fails at length(); both are reported and rethrown like a fromJson failure.
     */
    public static List<CachedSession> listFromJson(JSONArray array) throws Exception {
        try {
            List<CachedSession> list = new ArrayList<>();
            Throwable e;
            int i = 0;
            while (true) {
                int length;
                try {
                    length = array.length();
                } catch (Exception failure) {
                    e = failure;
                    break;
                }
                if (i >= length) {
                    int next = flowCounter + 105;
                    flowCounterAlt = next % 128;
                    int parity = next % 2;
                    return list;
                }
                int next = flowCounter + 81;
                flowCounterAlt = next % 128;
                int parity = next % 2;
                try {
                    if (parity != 0) {
                        list.add(fromJson(array.getJSONObject(i)));
                        continue;
                    }
                    list.add(fromJson(array.getJSONObject(i)));
                    i++;
                } catch (Exception failure) {
                    e = failure;
                    break;
                }
            }
            // Only a break reaches this point, so e holds the failure from length(), getJSONObject
            // or fromJson.
            Object[] messageArgs = new Object[1];
            int messageIndex = 127 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] messageOut = new Object[1];
            decodeString(null, null, messageIndex,
                    "",
                    messageOut);
            String message = ((String) messageOut[0]).intern();
            messageArgs[0] = e.getMessage();
            try {
                Object[] logArgs = {e, message, messageArgs};
                Object logMethod = ReflectionCache.methodCache.get(832676477);
                if (logMethod == null) {
                    // Both shifted values are 0 because tap timeouts are small and thread ids stay
                    // below 2^22, giving 43 and 5790 as at the other call sites.
                    logMethod = ((Class) ReflectionCache.resolveClass(43
                            - (ViewConfiguration.getTapTimeout() >> 16), (android.os.Process.myTid() >> 22) + 5790,
                            (char) ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                    ReflectionCache.methodCache.put(832676477, logMethod);
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable logError) {
                Throwable cause = logError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw logError;
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes into out[0]. byteData becomes raw bytes via ISO-8859-1, one byte per char up to code
     * point 255, and keyChars is unmasked into a lookup table. Each output char is a table entry,
     * indexed by an input value moved by offset, minus a mask. reverseMode selects the bytes as
     * input; otherwise simpleMode selects charsData, and the last path uses intData. Input is read
     * from its last element backwards.
     */
    private static void decodeString(String charsData, int[] intData, int offset, String byteData, Object[] out) {
        try {
            Object rawBytes = byteData;
            if (byteData != null) {
                int next = decodeCounter + 69;
                decodeCounterAlt = next % 128;
                if (next % 2 == 0) {
                    byteData.getBytes("ISO-8859-1");
                    ((Object) null).hashCode();
                    throw null;
                }
                rawBytes = byteData.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) rawBytes;
            Object rawChars;
            if (charsData != null) {
                int next = decodeCounterAlt + 81;
                decodeCounter = next % 128;
                if (next % 2 != 0) {
                    charsData.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                rawChars = charsData.toCharArray();
            } else {
                rawChars = charsData;
            }
            char[] chars = (char[]) rawChars;
            // DecodeCursor only carries the input length and the current position through the
            // loops below.
            DecodeCursor cursor = new DecodeCursor();
            char[] table = keyChars;
            if (table != null) {
                int next = decodeCounterAlt + 123;
                decodeCounter = next % 128;
                int length;
                char[] unmasked;
                int index;
                if (next % 2 != 0) {
                    length = table.length;
                    unmasked = new char[length];
                    index = 1;
                } else {
                    length = table.length;
                    unmasked = new char[length];
                    index = 0;
                }
                for (; index < length; index++) {
                    int step = decodeCounterAlt + 117;
                    decodeCounter = step % 128;
                    int parity = step % 2;
                    // Each table char is XORed with the 64-bit constant and narrowed back to char,
                    // which keeps only the low 16 bits of the result.
                    unmasked[index] = (char) (int) (table[index] ^ 0xf7c4303b78d1ea5cL);
                }
                table = unmasked;
            }
            // The mask is the low 32 bits of the same constant XORed with xorKey. Subtracting it
            // from a looked-up char and narrowing keeps the low 16 bits.
            int mask = (int) (0xf7c4303b78d1ea5cL ^ xorKey);
            // initDecoder is the only writer of reverseMode and sets it to true, so after class
            // loading this branch is taken and the paths below it are not reached.
            if (reverseMode) {
                cursor.length = bytes.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    int next = decodeCounter + 41;
                    decodeCounterAlt = next % 128;
                    int nextIndex;
                    if (next % 2 == 0) {
                        decoded[cursor.index] = (char) (table[bytes[cursor.length << cursor.index] >>> offset] * mask);
                        nextIndex = cursor.index;
                    } else {
                        // For three bytes, positions 0, 1 and 2 take bytes[2], bytes[1] and
                        // bytes[0]. Java bytes are signed, so a byte of 0xC8 reads as -56, and
                        // with offset 127 it indexes table entry 71.
                        decoded[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - mask);
                        nextIndex = cursor.index + 1;
                    }
                    cursor.index = nextIndex;
                }
                out[0] = new String(decoded);
                return;
            }
            if (simpleMode) {
                int next = decodeCounterAlt + 101;
                decodeCounter = next % 128;
                int parity = next % 2;
                cursor.length = chars.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Uses the same backward walk over the chars, but subtracts the offset instead
                    // of adding it.
                    decoded[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - offset] - mask);
                    cursor.index++;
                }
                String result = new String(decoded);
                int after = decodeCounter + 123;
                decodeCounterAlt = after % 128;
                if (after % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                out[0] = result;
                return;
            }
            // Taken when neither mode flag is set: the same backward walk over intData, with the
            // offset subtracted.
            cursor.length = intData.length;
            char[] decoded = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (char) (table[intData[cursor.length - 1 - cursor.index] - offset] - mask);
                cursor.index++;
            }
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the decoder's mode flags, table and key. The static initializer calls it before
     * anything else, and calling it again restores the same values.
     */
    static void initDecoder() {
        reverseMode = true;
        keyChars = new char[]{};
        xorKey = 2027023043;
        simpleMode = true;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded,
        // and the erased cast performs no check. The RuntimeException return type lets callers
        // write throw sneakyThrow(...), so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
