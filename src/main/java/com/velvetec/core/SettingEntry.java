/*
 * Reads a caller-chosen set of Android settings into key/value pairs. loadAll looks each key up
 * through readSetting, which picks Settings.Global or Settings.System, while loadAllSecure reads
 * Settings.Secure directly. Before reading, both report a message produced by decryptString to a
 * static method found by reflection; each key whose read throws is reported to another reflected
 * method and gets no entry. Reflected Method objects are cached in DynamicInvoker.methodCache
 * under fixed int keys, and checked throwables escape unwrapped through rethrowUnchecked. The
 * static counters are shared by every method and each update reduces them modulo 128.
 */
package com.velvetec.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.IndexHolder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Instances come only from readSetting and loadAllSecure through the private constructor, and no
 * method assigns the fields after construction.
 */
public final class SettingEntry {
    private String key;
    private String settingValue;
    /**
     * Source table for decryptString; every char is unmasked with an XOR before any slice is
     * copied out of it.
     */
    private static char[] encoded = {};
    /**
     * cursorPrev and cursorNext are touched only inside decryptString, and tickA and tickB by the
     * other methods; each is assigned as (counter + constant) % 128, so after its first update it
     * stays within 0..127.
     */
    private static int cursorPrev = 1;
    private static int tickB;
    private static int tickA = 1;
    private static int cursorNext;

    /**
     * settingValue may be null, because the Settings getString calls return null for a name that
     * has no stored value.
     */
    private SettingEntry(String key, String settingValue) {
        this.key = key;
        this.settingValue = settingValue;
    }

    public final String getKey() {
        int step = tickB + 85;
        int wrapped = tickA = step % 128;
        int parity = step % 2;
        String key = this.key;
        int nextStep = wrapped + 105;
        tickB = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return key;
    }

    /**
     * Returns the stored value, which is null when the setting had no stored value at read time.
     */
    public final String getValue() {
        int step = tickA + 33;
        int wrapped = tickB = step % 128;
        int parity = step % 2;
        String settingValue = this.settingValue;
        int nextStep = wrapped + 115;
        tickA = nextStep % 128;
        int nextParity = nextStep % 2;
        return settingValue;
    }

    /**
     * Returns one entry per key whose read does not throw, in the set's iteration order; an empty
     * set returns an empty list before the context is ever checked.
     */
    public static List<SettingEntry> loadAll(Context context, Set<String> settingsKeys) {
        try {
            int step = tickA + 47;
            tickB = step % 128;
            int parity = step % 2;
            if (settingsKeys.isEmpty()) {
                int emptyStep = tickB + 33;
                tickA = emptyStep % 128;
                int emptyParity = emptyStep % 2;
                return Collections.emptyList();
            }
            // With no context there is no ContentResolver, so the message is still reported and an
            // empty list is returned without reading anything.
            if (context == null) {
                int[] params = {};
                Object[] decrypted = new Object[1];
                decryptString(null, params, true, decrypted);
                String message = ((String) decrypted[0]).intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = message;
                    args[0] = Boolean.valueOf(false);
                    // The reflected Method is resolved only on a cache miss and stored under the
                    // same int key, so later calls skip the class load and getMethod lookup.
                    Object method = com.velvetec.client.DynamicInvoker.methodCache.get(1606446372);
                    if (method == null) {
                        int classId = 43 - ExpandableListView.getPackedPositionGroup(0L);
                        int classOffset = TextUtils.getOffsetAfter("", 0) + 5790;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        method = ((Class) com.velvetec.client.DynamicInvoker.loadClass(classId, classOffset,
                                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)))
                                .getMethod("ResultCallback", boolean.class, String.class);
                        com.velvetec.client.DynamicInvoker.methodCache.put(1606446372, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    // Method.invoke wraps anything the target throws in an
                    // InvocationTargetException, so its cause is rethrown to surface the original
                    // error; a throwable without a cause is rethrown unchanged.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                return Collections.emptyList();
            }
            ContentResolver contentResolver = context.getContentResolver();
            List<SettingEntry> list = new ArrayList<>();
            int[] params = {};
            Object[] decrypted = new Object[1];
            decryptString(null, params, true, decrypted);
            String message = ((String) decrypted[0]).intern();
            // The report happens before the first setting is read, so it is sent even when every
            // key later fails.
            try {
                Object[] args = new Object[2];
                args[1] = message;
                args[0] = Boolean.valueOf(false);
                Object method = com.velvetec.client.DynamicInvoker.methodCache.get(525277295);
                if (method == null) {
                    int classId = Gravity.getAbsoluteGravity(0, 0) + 43;
                    int classOffset = KeyEvent.keyCodeFromString("") + 5790;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class) com.velvetec.client.DynamicInvoker.loadClass(classId, classOffset,
                            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))))
                            .getMethod("setY", boolean.class, String.class);
                    com.velvetec.client.DynamicInvoker.methodCache.put(525277295, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            Iterator<String> iterator = settingsKeys.iterator();
            while (iterator.hasNext()) {
                int loopStep = tickB + 27;
                tickA = loopStep % 128;
                int loopParity = loopStep % 2;
                String key = iterator.next();
                // A read that throws is reported with the exception, a decoded message and the
                // exception's own message as a format argument, and the key is then skipped, so
                // the result can be shorter than the key set.
                try {
                    list.add(readSetting(contentResolver, key));
                } catch (Exception e) {
                    Object[] formatArgs = new Object[1];
                    int[] errorParams = {};
                    Object[] errorDecrypted = new Object[1];
                    decryptString("",
                            errorParams, false, errorDecrypted);
                    String errorMessage = ((String) errorDecrypted[0]).intern();
                    formatArgs[0] = e.getMessage();
                    try {
                        Object[] errorArgs = new Object[4];
                        errorArgs[3] = formatArgs;
                        errorArgs[2] = errorMessage;
                        errorArgs[1] = Boolean.valueOf(false);
                        errorArgs[0] = e;
                        Object errorMethod = com.velvetec.client.DynamicInvoker.methodCache.get(-1232323954);
                        if (errorMethod == null) {
                            int errorClassId = 43 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            errorMethod = ((Class) com.velvetec.client.DynamicInvoker.loadClass(errorClassId,
                                    5791 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)))
                                    .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                            com.velvetec.client.DynamicInvoker.methodCache.put(-1232323954, errorMethod);
                        }
                        ((Method) errorMethod).invoke(null, errorArgs);
                        // continue skips the end-of-iteration counter update below, so failed keys
                        // advance tickB less than successful ones.
                        continue;
                    } catch (Throwable invokeError) {
                        Throwable cause = invokeError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invokeError;
                    }
                }
                int endStep = tickA + 13;
                tickB = endStep % 128;
                int endParity = endStep % 2;
            }
            return list;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves the method unwrapped; rethrowUnchecked never
            // returns, and the throw only satisfies the compiler's return check.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Follows the same flow as loadAll, including the report before reading and the empty-list
     * results, but reads every key from Settings.Secure instead of going through readSetting.
     */
    public static List<SettingEntry> loadAllSecure(Context context, Set<String> settingsKeys) {
        try {
            if (!settingsKeys.isEmpty()) {
                if (context == null) {
                    int[] params = {};
                    Object[] decrypted = new Object[1];
                    decryptString("",
                            params, false, decrypted);
                    String message = ((String) decrypted[0]).intern();
                    try {
                        Object[] args = new Object[2];
                        args[1] = message;
                        args[0] = Boolean.valueOf(false);
                        Object method = com.velvetec.client.DynamicInvoker.methodCache.get(1606446372);
                        if (method == null) {
                            method = ((Class) com.velvetec.client.DynamicInvoker.loadClass(43
                                    - (ViewConfiguration.getTapTimeout() >> 16),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 5790,
                                    (char) Color.argb(0, 0, 0, 0)))
                                    .getMethod("ResultCallback", boolean.class, String.class);
                            com.velvetec.client.DynamicInvoker.methodCache.put(1606446372, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    return Collections.emptyList();
                }
                ContentResolver contentResolver = context.getContentResolver();
                List<SettingEntry> list = new ArrayList<>();
                int[] params = {};
                Object[] decrypted = new Object[1];
                decryptString("",
                        params, false, decrypted);
                String message = ((String) decrypted[0]).intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = message;
                    args[0] = Boolean.valueOf(false);
                    Object method = com.velvetec.client.DynamicInvoker.methodCache.get(525277295);
                    if (method == null) {
                        int classId = (KeyEvent.getMaxKeyCode() >> 16) + 43;
                        int classOffset = 5790 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) com.velvetec.client.DynamicInvoker.loadClass(classId, classOffset,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("setY", boolean.class, String.class);
                        com.velvetec.client.DynamicInvoker.methodCache.put(525277295, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // The counter is advanced once before the loop here, not once per key as in
                // loadAll.
                Iterator<String> iterator = settingsKeys.iterator();
                int step = tickB + 3;
                tickA = step % 128;
                int parity = step % 2;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // A missing name yields null rather than an exception, so absent keys
                        // still produce an entry with a null value.
                        String string = Settings.Secure.getString(contentResolver, key);
                        list.add(new SettingEntry(key, string));
                    } catch (Exception e) {
                        Object[] formatArgs = new Object[1];
                        int[] errorParams = {};
                        Object[] errorDecrypted = new Object[1];
                        decryptString("",
                                errorParams, true, errorDecrypted);
                        String errorMessage = ((String) errorDecrypted[0]).intern();
                        formatArgs[0] = e.getMessage();
                        try {
                            Object[] errorArgs = new Object[4];
                            errorArgs[3] = formatArgs;
                            errorArgs[2] = errorMessage;
                            errorArgs[1] = Boolean.valueOf(false);
                            errorArgs[0] = e;
                            Object errorMethod = com.velvetec.client.DynamicInvoker.methodCache.get(-1232323954);
                            if (errorMethod == null) {
                                int errorClassId = 42 - TextUtils.indexOf("", '0', 0, 0);
                                int errorClassOffset = 5790 - Color.red(0);
                                float length = PointF.length(0.0F, 0.0F);
                                errorMethod = ((Class) com.velvetec.client.DynamicInvoker.loadClass(errorClassId, errorClassOffset,
                                        (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                                        .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                                com.velvetec.client.DynamicInvoker.methodCache.put(-1232323954, errorMethod);
                            }
                            ((Method) errorMethod).invoke(null, errorArgs);
                        } catch (Throwable invokeError) {
                            Throwable cause = invokeError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw invokeError;
                        }
                    }
                }
                return list;
            }
            // Reached only for an empty key set; the context is never examined on this path.
            int step = tickB + 75;
            tickA = step % 128;
            if (step % 2 == 0) {
                Collections.emptyList();
                throw null;
            }
            return Collections.emptyList();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Reads the setting from Settings.Global where available, otherwise from Settings.System.
    private static SettingEntry readSetting(ContentResolver contentResolver, String key) {
        int step = tickB + 113;
        tickA = step % 128;
        int parity = step % 2;
        String string;
        // Settings.Global exists from API level 17; on older releases the value is read from
        // Settings.System instead.
        if (com.velvetec.util.ApiLevelChecks.hasGlobalSettings()) {
            int globalStep = tickA + 53;
            tickB = globalStep % 128;
            if (globalStep % 2 != 0) {
                string = Settings.Global.getString(contentResolver, key);
                int trap = 94 / 0;
            } else {
                string = Settings.Global.getString(contentResolver, key);
            }
        } else {
            string = Settings.System.getString(contentResolver, key);
        }
        // The entry is created even when getString returned null, so callers must handle a null
        // value.
        return new SettingEntry(key, string);
    }

    // Decodes a string from the static character table: unmasking, rotation, optional reversal and shift.
    private static void decryptString(String mask, int[] params, boolean reverse, Object[] out) throws UnsupportedEncodingException {
        // The mask is read one byte per output char, so when given it must hold at least length
        // bytes; ISO-8859-1 maps each char to exactly one byte.
        byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
        IndexHolder position = new IndexHolder();
        // params holds offset, length, shift and rotation in that order, and offset plus length
        // must lie within the table or the copy below throws.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = encoded;
        if (table != null) {
            int tableLength = table.length;
            char[] decoded = new char[tableLength];
            for (int k = 0; k < tableLength; k++) {
                // The cast to char keeps only the low 16 bits of the XOR with the long constant.
                decoded[k] = (char) (int) (table[k] ^ 0x2b3b24befd76cdffL);
            }
            int step = cursorPrev + 43;
            cursorNext = step % 128;
            int parity = step % 2;
            table = decoded;
        }
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        // Each output char depends on the previous output: out = 2 * in (+1 when the mask byte is
        // 1) minus previous, e.g. in 50 with mask 1 and previous 0 gives 101, then in 60 with mask
        // 0 gives 120 - 101 = 19.
        if (maskBytes != null) {
            char[] unmasked = new char[length];
            position.index = 0;
            char previous = '\0';
            while (position.index < length) {
                if (maskBytes[position.index] == 1) {
                    unmasked[position.index] = (char) (chars[position.index] * 2 + 1 - previous);
                } else {
                    unmasked[position.index] = (char) (chars[position.index] * 2 - previous);
                    int step = cursorNext + 19;
                    cursorPrev = step % 128;
                    int parity = step % 2;
                }
                previous = unmasked[position.index];
                position.index++;
            }
            chars = unmasked;
        }
        // Rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes "cdeab",
        // because the first two chars move to the end and the rest move to the front.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        // Reversal runs after unmasking and rotation, so changing the order of these steps changes
        // the decoded text.
        if (reverse) {
            char[] reversed = new char[length];
            position.index = 0;
            while (position.index < length) {
                reversed[position.index] = chars[length - position.index - 1];
                position.index++;
            }
            chars = reversed;
        }
        // Subtracts shift from every char, e.g. 'd' with shift 3 becomes 'a'; a shift of zero or
        // less leaves the chars unchanged.
        if (shift > 0) {
            int step = cursorPrev + 45;
            cursorNext = step % 128;
            int parity = step % 2;
            position.index = 0;
            while (position.index < length) {
                chars[position.index] = (char) (chars[position.index] - params[2]);
                position.index++;
            }
        }
        out[0] = new String(chars);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
