/*
 * Turns raw text into a cleaned result. parse hands the text and a decoded argument to one
 * reflected method, then passes that method's result to a second reflected method that yields a
 * list of lines. It joins the non-blank lines, putting a decoded separator before each, removes
 * the first match of a decoded pattern, and wraps what is left. Every string constant comes from
 * decode, which runs a small keyed stream over its data using the static key fields. Reflected
 * methods are looked up once per id through ReflectionCache.methodCache. parse answers null for an
 * empty list, for a blank result, or after reporting an Exception.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvetec.client.ReflectionCache;
import com.velvetec.internal.CipherState;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class FilteredText {
    private static int decodeTurn;
    private static int decodeSeed = 1;
    private static int parseTurn;
    /**
     * Key material for decode; inside its loop each of these three fields is XORed with the same
     * 64-bit mask and then narrowed before it touches the output.
     */
    private static int keyInt = -1075799628;
    private static int parseSeed = 1;
    private static char keyChar = '\u26f4';
    private static long keyLong = -4619804897928861964L;
    /**
     * Set only by parse, and only when the trimmed result is non-empty.
     */
    private String value;

    public static FilteredText parse(String text) {
        try {
            int turn = parseTurn + 37;
            parseSeed = turn % 128;
            int parity = turn % 2;
            try {
                // The decode offset and mask are built from constants and platform queries only,
                // so the decoded argument does not depend on text.
                int argumentOffset = TextUtils.getCapsMode("", 0, 0) + 136009392;
                char argumentMask = (char) (1239 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                Object[] out = new Object[1];
                decode("\0\0\0\0", argumentOffset, "", "", argumentMask, out);
                String argument = ((String) out[0]).intern();

                // Methods are resolved reflectively and cached by id.
                Object parts;
                try {
                    // The first reflected call receives the input text together with the decoded
                    // argument; its result goes unchanged into the second call.
                    Object[] args = {text, argument};
                    Object method = ReflectionCache.methodCache.get(847948180);
                    // On a cache miss the class is loaded by its numeric ids, the method is looked
                    // up and stored, and later calls skip the lookup.
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(TextUtils.getOffsetBefore("", 0) + 36,
                                6335 - Color.blue(0), (char) (KeyEvent.getMaxKeyCode() >> 16)))
                                .getMethod("", String.class, String.class);
                        ReflectionCache.methodCache.put(847948180, method);
                    }
                    parts = ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException;
                    // rethrowing its cause lets the catch (Exception) below see the original
                    // exception and its message.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }

                List lines;
                try {
                    // parts is passed as the single String[] argument, so the first call must have
                    // returned a String[] or invoke throws IllegalArgumentException.
                    Object[] args = {parts};
                    Object method = ReflectionCache.methodCache.get(-147185172);
                    if (method == null) {
                        int classId = android.os.Process.getGidForName("") + 37;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = ((Class) ReflectionCache.loadClass(classId,
                                6336 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                (char) (ViewConfiguration.getTouchSlop() >> 8)))
                                .getMethod("", String[].class);
                        ReflectionCache.methodCache.put(-147185172, method);
                    }
                    lines = (List) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // An empty list ends parsing with null before any separator is decoded.
                if (lines.isEmpty()) {
                    return null;
                }

                StringBuilder builder = new StringBuilder();
                Iterator iterator = lines.iterator();
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    // Blank and whitespace-only lines add neither a separator nor text.
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    int step = parseTurn + 105;
                    parseSeed = step % 128;
                    StringBuilder appended;
                    // Both branches append a decoded separator before every kept line, the first
                    // one included; the branch only changes how the decode offset and mask are
                    // computed.
                    if (step % 2 == 0) {
                        int separatorOffset = 136009392 << KeyEvent.normalizeMetaState(1);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The thread time is compared with -1 to give a sign value of -1, 0 or 1,
                        // used here as the shift count and in the other branch as an addend.
                        char separatorMask = (char) (6479
                                << (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                        Object[] separatorOut = new Object[1];
                        decode("\0\0\0\0", separatorOffset, "", "", separatorMask, separatorOut);
                        appended = builder.append(((String) separatorOut[0]).intern());
                    } else {
                        int separatorOffset = 136009392 - KeyEvent.normalizeMetaState(0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        char separatorMask = (char) ((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 1238);
                        Object[] separatorOut = new Object[1];
                        decode("\0\0\0\0", separatorOffset, "", "", separatorMask, separatorOut);
                        appended = builder.append(((String) separatorOut[0]).intern());
                    }
                    appended.append(line);
                }

                String joined = builder.toString();
                int patternOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 136009392;
                char patternMask = (char) (KeyEvent.getDeadChar(0, 0) + 1239);
                Object[] patternOut = new Object[1];
                decode("\0\0\0\0", patternOffset, "", "", patternMask, patternOut);
                // The decoded pattern is treated as a regular expression and only its first match
                // is removed; later matches stay in the text.
                String replaceFirst = joined.replaceFirst(((String) patternOut[0]).intern(), "");
                // Blankness is judged on the trimmed text, but the untrimmed text is stored, so
                // surrounding whitespace survives in value.
                if (!TextUtils.isEmpty(replaceFirst.trim())) {
                    FilteredText filteredText = new FilteredText();
                    filteredText.value = replaceFirst;
                    return filteredText;
                }
                return null;
            } catch (Exception e) {
                // Only Exception subclasses reach this branch; Errors skip the report and go
                // straight to the outer catch.
                Object[] messageArgs = new Object[1];
                int messageOffset = 1866272376 + TextUtils.getOffsetAfter("", 0);
                char messageMask = (char) (-16762930 - Color.rgb(0, 0, 0));
                Object[] messageOut = new Object[1];
                decode("\0\0\0\0", messageOffset, "", "", messageMask, messageOut);
                String message = ((String) messageOut[0]).intern();
                // The exception message, which may be null, is the only format argument sent with
                // the decoded message.
                messageArgs[0] = e.getMessage();
                try {
                    // The reporter receives the exception, false, the message and its arguments;
                    // id -1232323954 is shared with the worker's error report, so whichever call
                    // site runs first fills that cache entry.
                    Object[] args = {e, false, message, messageArgs};
                    Object method = ReflectionCache.methodCache.get(-1232323954);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = ((Class) ReflectionCache.loadClass((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 42,
                                5790 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (char) (TextUtils.indexOf("", '0', 0) + 1)))
                                .getMethod("", Throwable.class, boolean.class, String.class, Object[].class);
                        ReflectionCache.methodCache.put(-1232323954, method);
                    }
                    ((Method) method).invoke(null, args);
                    // After a successful report the caller gets null, the same answer as for an
                    // empty list or blank result.
                    return null;
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked Throwables, including those rethrown from the reflective
            // calls, leave parse without a throws clause.
            throw sneakyThrow(t);
        }
    }

    public final String getValue() {
        int step = parseSeed + 33;
        parseTurn = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    // Decodes the obfuscated data string and stores the result in out[0].
    private static void decode(String seed, int offset, String data, String key, char keyMask, Object[] out) {
        // Key and seed are copied into working arrays, the first key char is XORed with keyMask
        // and offset is added to the third seed char; then each data char is XORed with a freshly
        // derived key char and the static key fields. The output has exactly as many chars as
        // data.
        int turn = decodeSeed + 73;
        decodeTurn = turn % 128;
        int parity = turn % 2;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars;
        if (data != null) {
            int step = decodeSeed + 75;
            decodeTurn = step % 128;
            int stepParity = step % 2;
            dataChars = data.toCharArray();
        } else {
            dataChars = null;
        }
        char[] seedChars;
        if (seed != null) {
            int step = decodeTurn + 63;
            decodeSeed = step % 128;
            int stepParity = step % 2;
            seedChars = seed.toCharArray();
        } else {
            seedChars = null;
        }
        CipherState state = new CipherState();
        // key and seed are dereferenced without null checks, and once data is non-empty slots 0 to
        // 3 of both copies are indexed, so each then needs at least four chars.
        int keyLength = keyChars.length;
        char[] keyCopy = new char[keyLength];
        int seedLength = seedChars.length;
        char[] seedCopy = new char[seedLength];
        System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
        System.arraycopy(seedChars, 0, seedCopy, 0, seedLength);
        keyCopy[0] ^= keyMask;
        // The sum is stored back as a char, so it wraps modulo 65536 and only the low 16 bits of
        // offset matter.
        seedCopy[2] += (char) offset;
        int dataLength = dataChars.length;
        char[] result = new char[dataLength];
        state.index = 0;
        while (state.index < dataLength) {
            int step = decodeTurn + 27;
            decodeSeed = step % 128;
            int stepParity = step % 2;
            // For index 0 the slots are second = 2 and third = 3; for index 1 they are 3 and 0.
            // Each step reads the slot two ahead and rewrites the slot just before the current
            // one.
            int second = (state.index + 2) % 4;
            int third = (state.index + 3) % 4;
            // The new key char is the remainder and the seed slot gets the quotient of the same
            // kind of product by 65535; the quotient line still reads keyCopy[third] before the
            // next line overwrites it.
            state.current = (char) ((keyCopy[state.index % 4] * 32718 + seedCopy[second]) % 65535);
            seedCopy[third] = (char) ((keyCopy[third] * 32718 + seedCopy[second]) / 65535);
            keyCopy[third] = state.current;
            int index = state.index;
            char encrypted = dataChars[state.index];
            // The whole XOR chain is computed as a long and narrowed to char, so only the low 16
            // bits of the three masked key fields affect each output char.
            result[index] = (char) (int) (keyCopy[third] ^ encrypted ^ (keyLong ^ 0xbfe327ec0f5726f4L)
                    ^ (int) (keyInt ^ 0xbfe327ec0f5726f4L) ^ (char) (int) (keyChar ^ 0xbfe327ec0f5726f4L));
            state.index++;
        }
        out[0] = new String(result);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked or not, be thrown from a method that
        // declares none; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
