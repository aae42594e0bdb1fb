/*
 * Holds one configuration record (name, value, kind, label, detail, code, a data array with its
 * index and optional extra bytes with theirs) and keeps a string encoding beside the kind and each
 * byte array. The encodings come from static methods located through ReflectionRegistry.loadClass
 * and kept in ReflectionRegistry.methodCache, so only the first lookup for each cache key goes
 * through reflection. getDataKey and getExtraKey each join an encoded array, a string from
 * decodeShifted and an index, while hasCustomKind checks the kind against strings from
 * decodeShifted and decodeIndexed. Both decoders read static tables and flags that initTables
 * fills from the static initializer. Two pairs of static counters, updated mod 128, are shared by
 * every instance and thread.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.internal.DecodeCursor;
import com.velvetec.internal.SpanCursor;

import java.lang.reflect.Method;
import java.net.UnknownHostException;

public final class ConfigValues {
    /**
     * Counter pair shared by both decoders; each update stores a sum mod 128, so from their
     * non-negative starts the values stay in 0..127.
     */
    private static int decodeState;
    private static int decodeStep = 1;
    /**
     * XORed with a 64-bit constant in decodeIndexed and truncated to int, giving the amount
     * subtracted from every looked-up char.
     */
    private static int tableKey;
    /**
     * decodeIndexed tests useByteInput first, then useCharInput, and falls back to the int code
     * array only when both are false.
     */
    private static boolean useCharInput;
    private static int flowStep;
    private static boolean useByteInput;
    /**
     * Masked tables: decodeShifted unmasks shiftTable and decodeIndexed unmasks lookupTable by XOR
     * with their own constants, keeping the low 16 bits of each result.
     */
    private static char[] shiftTable;
    private static char[] lookupTable;
    private static int flowState;
    /**
     * Null until setExtraData runs, and extraIndex is -1 from the constructor until then.
     */
    private byte[] extraData;
    private String encodedExtraData;
    private String kind;
    /**
     * Written twice by the constructor; the last write encodes the caller's kind, not the decoded
     * default.
     */
    private String encodedKind;
    private int dataIndex;
    private int extraIndex;
    private int code;
    private String label;
    private String detail;
    private String name;
    private String value;
    private byte[] data;
    private String encodedData;

    static {
        // initTables must run here because both decoders read the tables and flags it sets.
        flowState = 1;
        initTables();
        android.os.Process.getElapsedCpuTime();
        Color.argb(0, 0, 0, 0);
        Color.alpha(0);
        ViewConfiguration.getJumpTapTimeout();
        TextUtils.lastIndexOf("", '0');
        TextUtils.indexOf("", "", 0);
        Color.alpha(0);
        android.os.Process.myTid();
        ViewConfiguration.getScrollBarSize();
        // flowStep is still 0 at this point, so step is 99 and flowState leaves the initializer at
        // 99.
        int step = flowStep + 99;
        flowState = step % 128;
        int parity = step % 2;
    }

    /**
     * Declares only UnknownHostException, but any Throwable raised in the body, including
     * reflective or encoder failures, reaches the caller unchanged through sneakyThrow.
     */
    public ConfigValues(String name, String value, String kind, byte[] data, int dataIndex, int code,
            String label, String detail) throws UnknownHostException {
        try {
            int[] params = {};
            Object[] out = new Object[1];
            decodeShifted("", params, false, out);
            // The decoded default is interned and stored as kind only until the caller's kind
            // replaces it below.
            String defaultKind = this.kind = ((String) out[0]).intern();
            String encodedDefault;
            try {
                // String encoder resolved reflectively and cached
                Object[] args = {defaultKind};
                // This cache key is shared with the second kind-encoding lookup below, so
                // whichever runs first supplies the Method for the other; on a miss the class
                // comes from loadClass with arguments computed from platform calls.
                Object method = ReflectionRegistry.methodCache.get(-1666943031);
                if (method == null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    method = ((Class) ReflectionRegistry.loadClass(29
                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            View.resolveSizeAndState(0, 0, 0) + 5997,
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 62191)))
                            .getDeclaredMethod("ResultCallback", String.class);
                    ReflectionRegistry.methodCache.put(-1666943031, method);
                }
                // The target is static, so invoke gets a null receiver; its return value is taken
                // as the encoded string.
                encodedDefault = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the encoder's own exception in InvocationTargetException, so
                // the cause is rethrown when present to surface the real error; otherwise the
                // reflective failure itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            encodedKind = encodedDefault;
            // Both indices are set to -1 before the real dataIndex is stored, so extraIndex stays
            // -1 until setExtraData.
            this.dataIndex = -1;
            extraIndex = -1;
            this.code = code;
            this.label = label;
            this.detail = detail;
            this.name = name;
            this.value = value;
            // The caller's kind overrides the decoded default, and its encoding replaces
            // encodedKind at the end of the next block.
            this.kind = kind;
            String encodedGivenKind;
            try {
                Object[] args = {kind};
                Object method = ReflectionRegistry.methodCache.get(-1666943031);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(28 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            TextUtils.indexOf("", "") + 5997, (char) (TextUtils.getTrimmedLength("") + 62190)))
                            .getMethod("ResultCallback", String.class);
                    ReflectionRegistry.methodCache.put(-1666943031, method);
                }
                encodedGivenKind = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            encodedKind = encodedGivenKind;
            this.dataIndex = dataIndex;
            // encodedData is derived from this array once here; no other code in this class
            // rewrites it, so later changes to the array are not reflected in it.
            this.data = data;
            String encodedBytes;
            try {
                // Byte array encoder resolved reflectively and cached
                Object[] args = {data};
                // The byte encoder has its own cache key, shared with setExtraData, so both byte
                // arrays go through the same Method.
                Object method = ReflectionRegistry.methodCache.get(-1071043456);
                if (method == null) {
                    method = ((Class) ReflectionRegistry.loadClass(28 - (KeyEvent.getMaxKeyCode() >> 16),
                            Color.red(0) + 5997, (char) (Gravity.getAbsoluteGravity(0, 0) + 62190)))
                            .getMethod("setX", byte[].class);
                    ReflectionRegistry.methodCache.put(-1071043456, method);
                }
                encodedBytes = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            encodedData = encodedBytes;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the encoding made by setExtraData, or null if it has not run.
     */
    public final String getEncodedExtraData() {
        int step = flowState + 23;
        int next = step % 128;
        flowStep = next;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String encodedExtraData = this.encodedExtraData;
        next += 11;
        flowState = next % 128;
        int parity = next % 2;
        return encodedExtraData;
    }

    public final String getLabel() {
        // flowState is written twice from the same flowStep, so only (flowStep + 17) mod 128
        // remains after the call.
        int current = flowStep;
        int step = current + 3;
        flowState = step % 128;
        int parity = step % 2;
        String label = this.label;
        int nextStep = current + 17;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return label;
    }

    /**
     * Concatenates encodedData, the decodeShifted string and dataIndex; for example an encoding
     * "X1", a decoded part s and index 4 yield "X1" + s + "4".
     */
    public final String getDataKey() {
        StringBuilder builder = new StringBuilder().append(encodedData);
        int[] params = {};
        Object[] out = new Object[1];
        decodeShifted("", params, false, out);
        String key = builder.append(((String) out[0]).intern()).append(dataIndex).toString();
        int step = flowStep + 59;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return key;
    }

    public final String getExtraKey() {
        // Before setExtraData runs, encodedExtraData is null, which StringBuilder appends as
        // "null", and extraIndex is -1, so the key ends in "-1".
        StringBuilder builder = new StringBuilder().append(encodedExtraData);
        int[] params = {};
        Object[] out = new Object[1];
        decodeShifted("", params, false, out);
        String key = builder.append(((String) out[0]).intern()).append(extraIndex).toString();
        int step = flowState + 99;
        flowStep = step % 128;
        int parity = step % 2;
        return key;
    }

    /**
     * Stores the index and bytes first, then encodes the bytes; if encoding fails, the index and
     * bytes are already replaced while encodedExtraData keeps its previous value.
     */
    public final void setExtraData(byte[] extraData, int extraIndex) throws UnknownHostException {
        try {
            int step = flowState + 17;
            flowStep = step % 128;
            int parity = step % 2;
            this.extraIndex = extraIndex;
            this.extraData = extraData;
            String encoded;
            try {
                Object[] args = {extraData};
                Object method = ReflectionRegistry.methodCache.get(-1071043456);
                if (method == null) {
                    // This lookup uses getDeclaredMethod where the constructor uses getMethod;
                    // both store under the same key, so the first caller decides which Method is
                    // reused.
                    method = ((Class) ReflectionRegistry.loadClass(28 - TextUtils.getOffsetBefore("", 0),
                            5997 - (KeyEvent.getMaxKeyCode() >> 16),
                            (char) (62190 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))))
                            .getDeclaredMethod("setX", byte[].class);
                    ReflectionRegistry.methodCache.put(-1071043456, method);
                }
                encoded = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            encodedExtraData = encoded;
            int nextStep = flowState + 87;
            flowStep = nextStep % 128;
            int nextParity = nextStep % 2;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns true only when kind differs, ignoring case, from both decoded strings; kind must be
     * non-null because equalsIgnoreCase is called on it.
     */
    public final boolean hasCustomKind() {
        String kind = this.kind;
        int[] params = {};
        Object[] out = new Object[1];
        decodeShifted("", params, false, out);
        if (!kind.equalsIgnoreCase(((String) out[0]).intern())) {
            int step = flowState + 105;
            flowStep = step % 128;
            int parity = step % 2;
            String currentKind = this.kind;
            // normalizeMetaState(0) returns 0, so the offset handed to decodeIndexed is 127.
            int offset = KeyEvent.normalizeMetaState(0) + 127;
            Object[] decoded = new Object[1];
            decodeIndexed(offset, null, null, "", decoded);
            if (!currentKind.equalsIgnoreCase(((String) decoded[0]).intern())) {
                return true;
            }
        }
        int step = flowStep + 91;
        flowState = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Builds a string from shiftTable into out[0]; params supplies start, length, offset and
     * rotation in that order, so it needs at least four entries. The steps run in a fixed order
     * (copy, combine with key bytes, rotate, reverse, shift by offset), and reordering them
     * changes the output.
     */
    private static void decodeShifted(String key, int[] params, boolean reverse, Object[] out) {
        try {
            Object raw = key;
            // ISO-8859-1 turns each Latin-1 char into one byte, matching the per-index flags read
            // in the combining loop.
            if (key != null) {
                int step = decodeState + 75;
                decodeStep = step % 128;
                if (step % 2 == 0) {
                    raw = key.getBytes("ISO-8859-1");
                    int trap = 9 / 0;
                } else {
                    raw = key.getBytes("ISO-8859-1");
                }
            }
            byte[] bytes = (byte[]) raw;
            DecodeCursor cursor = new DecodeCursor();
            int start = params[0];
            int length = params[1];
            int offset = params[2];
            int rotation = params[3];
            char[] table = shiftTable;
            if (table != null) {
                int state = decodeState;
                int step = state + 33;
                decodeStep = step % 128;
                int parity = step % 2;
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                int nextStep = state + 117;
                decodeStep = nextStep % 128;
                int nextParity = nextStep % 2;
                for (int index = 0; index < tableLength; index++) {
                    int loopStep = decodeState + 45;
                    decodeStep = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Each entry is XORed with a 64-bit constant and the cast keeps only the low
                    // 16 bits.
                    unmasked[index] = (char) (int) (table[index] ^ 0x2b3b24befd76cdffL);
                }
                table = unmasked;
            }
            char[] chars = new char[length];
            // Takes length chars from position start; a range past the table end makes arraycopy
            // throw IndexOutOfBoundsException.
            System.arraycopy(table, start, chars, 0, length);
            if (bytes != null) {
                char[] decoded = new char[length];
                cursor.index = 0;
                char previous = '\0';
                while (cursor.index < length) {
                    // Each output char is twice the input char, plus one where the key byte is 1,
                    // minus the previous output char; inputs 5 and 7 with key bytes 0 and 1 give
                    // 10, then 14 + 1 - 10 = 5.
                    if (bytes[cursor.index] == 1) {
                        decoded[cursor.index] = (char) (chars[cursor.index] * 2 + 1 - previous);
                        int step = decodeState + 85;
                        decodeStep = step % 128;
                        int parity = step % 2;
                    } else {
                        decoded[cursor.index] = (char) (chars[cursor.index] * 2 - previous);
                    }
                    previous = decoded[cursor.index];
                    cursor.index++;
                }
                chars = decoded;
            }
            // In the branch that uses remaining, the first rotation chars move to the end, so
            // "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                int step = decodeStep + 21;
                decodeState = step % 128;
                if (step % 2 != 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 1, length);
                    System.arraycopy(copy, 1, chars, length * rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 1, length >>> rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
            }
            // Reverses the whole array after rotation, so "cdeab" would become "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    int step = decodeStep + 9;
                    decodeState = step % 128;
                    int parity = step % 2;
                    reversed[cursor.index] = chars[length - cursor.index - 1];
                    cursor.index++;
                }
                chars = reversed;
            }
            // In the subtracting branch each char drops by params[2]; a char 100 with offset 3
            // becomes 97.
            if (offset > 0) {
                int step = decodeState + 51;
                decodeStep = step % 128;
                if (step % 2 == 0) {
                    cursor.index = 1;
                } else {
                    cursor.index = 0;
                }
                while (cursor.index < length) {
                    int loopStep = decodeStep + 63;
                    decodeState = loopStep % 128;
                    if (loopStep % 2 != 0) {
                        chars[cursor.index] = (char) (chars[cursor.index] >> params[2]);
                    } else {
                        chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                    }
                    cursor.index++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Maps codes through the unmasked lookupTable: each output char is a table entry minus key,
     * and codes are read from last to first, so the output order is the reverse of the input. The
     * first set flag among useByteInput and useCharInput picks the input; otherwise codes is used.
     */
    private static void decodeIndexed(int offset, int[] codes, String chars, String bytes, Object[] out) {
        try {
            // A null string passes through as null, and ISO-8859-1 gives one byte code per Latin-1
            // char.
            byte[] byteCodes = (byte[]) (bytes != null ? bytes.getBytes("ISO-8859-1") : bytes);
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
            SpanCursor cursor = new SpanCursor();
            char[] table = lookupTable;
            if (table != null) {
                int step = decodeState + 117;
                decodeStep = step % 128;
                int tableLength;
                char[] unmasked;
                if (step % 2 == 0) {
                    tableLength = table.length;
                    unmasked = new char[tableLength];
                } else {
                    tableLength = table.length;
                    unmasked = new char[tableLength];
                }
                int index = 0;
                while (index < tableLength) {
                    int loopStep = decodeStep + 63;
                    decodeState = loopStep % 128;
                    if (loopStep % 2 != 0) {
                        unmasked[index] = (char) (int) (table[index] ^ 0xf7c4303b78d1ea5cL);
                        continue;
                    }
                    unmasked[index] = (char) (int) (table[index] ^ 0xf7c4303b78d1ea5cL);
                    index++;
                }
                table = unmasked;
            }
            // XOR with the long is truncated to int, so only its low 32 bits become the key
            // subtracted from every looked-up char.
            int key = (int) (0xf7c4303b78d1ea5cL ^ tableKey);
            // With the values set by initTables this byte path runs; the index is the mirrored
            // byte plus offset, so calls from hasCustomKind raise every index by 127.
            if (useByteInput) {
                cursor.length = byteCodes.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                int step = decodeState + 89;
                decodeStep = step % 128;
                int parity = step % 2;
                while (cursor.index < cursor.length) {
                    int loopStep = decodeState + 25;
                    decodeStep = loopStep % 128;
                    int next;
                    if (loopStep % 2 == 0) {
                        decoded[cursor.index] = (char) (table[byteCodes[(cursor.length >>> 1)
                                / cursor.index] % offset] - key);
                        next = cursor.index - 1;
                    } else {
                        decoded[cursor.index] = (char) (table[byteCodes[cursor.length - 1 - cursor.index]
                                + offset] - key);
                        next = cursor.index + 1;
                    }
                    cursor.index = next;
                }
                out[0] = new String(decoded);
                return;
            }
            if (useCharInput) {
                cursor.length = charCodes.length;
                char[] decoded = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    int step = decodeStep + 105;
                    decodeState = step % 128;
                    int parity = step % 2;
                    // Char codes are lowered by offset before lookup, the opposite direction from
                    // the byte path; the code at the last position fills decoded[0].
                    decoded[cursor.index] = (char) (table[charCodes[cursor.length - 1 - cursor.index] - offset]
                            - key);
                    cursor.index++;
                }
                out[0] = new String(decoded);
                return;
            }
            // Reached only when neither flag is set, and codes must then be non-null.
            cursor.length = codes.length;
            char[] decoded = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - offset]
                        - key);
                cursor.index++;
            }
            out[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets the tables, key and flags that both decoders read; called from the static initializer
     * before any decode.
     */
    static void initTables() {
        shiftTable = new char[]{};
        useByteInput = true;
        lookupTable = new char[]{};
        tableKey = 2027023078;
        useCharInput = true;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
