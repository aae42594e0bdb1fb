package com.velvetec.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionLoader;
import com.velvetec.internal.CipherState;
import com.velvetec.util.AppContextHolder;
import com.velvetec.util.StringUtil;

import java.lang.reflect.Method;

/**
 * Holds one profile per process, with an alias, an integer code and a string value. It is built
 * once by getInstance and then returned from the static field.
 */
public final class ClientProfile {

    private String value;

    private int code;

    private String alias;

    private static ClientProfile instance;
    private static int[] keyTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static int stepB = 1;
    private static int counter = 1;
    private static int stepA = 0;
    private static int counterNext = 0;

    /**
     * Returns the cached profile when one exists. A null context produces no profile: the method
     * reports through setX and returns null. Otherwise it builds the profile, caches it and
     * returns it.
     */
    public static ClientProfile getInstance(Context context, boolean includeCode) {
        try {
            ClientProfile cached = ClientProfile.instance;
            if (cached != null) {
                int step = counterNext + 91;
                counter = step % 128;
                if (step % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return cached;
            }
            // Nothing is cached on this path, so instance stays null and a later call with a
            // context still builds a profile.
            if (context == null) {
                int step = counter + 49;
                counterNext = step % 128;
                if (step % 2 != 0) {
                    int[] encrypted = {37423410, -1493119727, 504194775, 1064967063, 481740392, 1915571823, -1359304415,
                            835065478, -701021326, 1620906589, -585385383, 1013700484, -276741933, 2038807406,
                            514616839, 32303813, -1914405572, -1035269419, 896631602, 1232385650};
                    int length = View.combineMeasuredStates(0, 1) * 6;
                    Object[] decrypted = new Object[1];
                    decryptToString(encrypted, length, decrypted);
                    String message = ((String) decrypted[0]).intern();
                    try {
                        Object[] arguments = {message};
                        // Reflected methods are cached in ReflectionLoader.methodCache under a
                        // fixed integer key, so the class lookup and getMethod run only on the
                        // first call for that key.
                        Object method = ReflectionLoader.methodCache.get(-2037345944);
                        if (method == null) {
                            method = ((Class) ReflectionLoader.loadClass(TextUtils.indexOf("", '0',
                                    0, 0) + 44, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5790,
                                    (char) (ViewConfiguration.getTapTimeout() >> 16))).getMethod("setX", String.class);
                            ReflectionLoader.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, arguments);
                        return null;
                    } catch (Throwable e) {
                        // Method.invoke wraps anything the target throws, so the cause is rethrown
                        // when present. This lets callers see the target's own exception rather
                        // than the reflection wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                int[] encrypted = {37423410, -1493119727, 504194775, 1064967063, 481740392, 1915571823, -1359304415, 835065478,
                        -701021326, 1620906589, -585385383, 1013700484, -276741933, 2038807406, 514616839, 32303813,
                        -1914405572, -1035269419, 896631602, 1232385650};
                int length = View.combineMeasuredStates(0, 0) + 38;
                Object[] decrypted = new Object[1];
                decryptToString(encrypted, length, decrypted);
                String message = ((String) decrypted[0]).intern();
                try {
                    Object[] arguments = {message};
                    Object method = ReflectionLoader.methodCache.get(-2037345944);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) ReflectionLoader.loadClass(44
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                5789 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("setX", String.class);
                        ReflectionLoader.methodCache.put(-2037345944, method);
                    }
                    ((Method) method).invoke(null, arguments);
                    return null;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            try {
                int[] encrypted = {1374536012, 1012035728, 773878747, 938243595, -628806386, -1393529179, -618021859,
                        -1822780345, -1225308816, 337179151, -2098916056, -626101318, 780353843, -884222467};
                int length = 25 - (ViewConfiguration.getTouchSlop() >> 8);
                Object[] decrypted = new Object[1];
                decryptToString(encrypted, length, decrypted);
                String message = ((String) decrypted[0]).intern();
                try {
                    // The slots follow the parameter order of setY(boolean, String): the flag goes
                    // first and the message second.
                    Object[] arguments = new Object[2];
                    arguments[1] = message;
                    arguments[0] = false;
                    Object method = ReflectionLoader.methodCache.get(525277295);
                    if (method == null) {
                        method = ((Class) ReflectionLoader.loadClass(ExpandableListView.getPackedPositionGroup(0L)
                                + 43, Gravity.getAbsoluteGravity(0, 0) + 5790,
                                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                .getMethod("setY", boolean.class, String.class);
                        ReflectionLoader.methodCache.put(525277295, method);
                    }
                    ((Method) method).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new profile is published to instance only after every step below has
                // succeeded. Any failure leaves instance null, so the next call starts over.
                ClientProfile profile = new ClientProfile();
                String alias;
                try {
                    Object method = ReflectionLoader.methodCache.get(1434580446);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        method = ((Class) ReflectionLoader.loadClass((packedPositionForGroup < 0L
                                ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 36,
                                ExpandableListView.getPackedPositionType(0L) + 6335,
                                (char) (android.os.Process.myTid() >> 22))).getMethod("requestGeolocation", null);
                        ReflectionLoader.methodCache.put(1434580446, method);
                    }
                    alias = (String) ((Method) method).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                profile.alias = alias;
                // Code and value are filled only when includeCode is true. Otherwise code stays 0
                // and value stays null. The profile is cached either way, so a later call with
                // includeCode true still gets the earlier profile without them.
                if (includeCode) {
                    int intValue;
                    try {
                        Object method = ReflectionLoader.methodCache.get(-893090937);
                        if (method == null) {
                            method = ((Class) ReflectionLoader.loadClass(View.getDefaultSize(0, 0)
                                    + 36, (ViewConfiguration.getScrollBarSize() >> 8) + 6335,
                                    (char) TextUtils.getOffsetBefore("", 0))).getMethod("getSuppressed", null);
                            ReflectionLoader.methodCache.put(-893090937, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    profile.code = intValue;
                    AppContextHolder.prepare();
                    int[] encryptedKey = {1169194786, -1448021252, 419709583, -1241580878, 2115844550, -1558466185, 780353843,
                            -884222467};
                    int keyLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 13;
                    Object[] decryptedKey = new Object[1];
                    decryptToString(encryptedKey, keyLength, decryptedKey);
                    String transformed = StringUtil.transform(((String) decryptedKey[0])
                            .intern());
                    String value;
                    try {
                        Object[] arguments = {transformed};
                        Object method = ReflectionLoader.methodCache.get(-668565038);
                        if (method == null) {
                            method = ((Class) ReflectionLoader.loadClass(Color.rgb(0, 0, 0)
                                    + 16777252, TextUtils.indexOf("", "", 0, 0) + 6335,
                                    (char) (-1 - android.os.Process.getGidForName(""))))
                                    .getMethod("bindIsolatedService", String.class);
                            ReflectionLoader.methodCache.put(-668565038, method);
                        }
                        value = (String) ((Method) method).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    profile.value = value;
                }
                ClientProfile.instance = profile;
                return profile;
            } catch (Exception e) {
                // Report the failure and return no profile.
                Object[] formatArgs = new Object[1];
                int[] encrypted = {1974336035, 1073859763, -1989625484, 770372401, 1607353168, -1875077604, 876588853,
                        2016763543, 188185418, -2055424433, -1229183792, -104497171, -1914405572, -1035269419,
                        1304926086, -374470866, -98095334, -1465259628};
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int length = 35 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                Object[] decrypted = new Object[1];
                decryptToString(encrypted, length, decrypted);
                String message = ((String) decrypted[0]).intern();
                // getMessage may return null, and the null is passed on as the single format
                // argument.
                formatArgs[0] = e.getMessage();
                try {
                    // The slots follow the parameter order of setX(Throwable, boolean, String,
                    // Object[]).
                    Object[] arguments = new Object[4];
                    arguments[3] = formatArgs;
                    arguments[2] = message;
                    arguments[1] = false;
                    arguments[0] = e;
                    Object method = ReflectionLoader.methodCache.get(-1232323954);
                    if (method == null) {
                        int classIndex = 43 - KeyEvent.keyCodeFromString("");
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        method = ((Class) ReflectionLoader.loadClass(classIndex,
                                5791 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                (char) TextUtils.getOffsetBefore("", 0)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ReflectionLoader.methodCache.put(-1232323954, method);
                    }
                    ((Method) method).invoke(null, arguments);
                    return null;
                } catch (Throwable reportFailure) {
                    Throwable cause = reportFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reportFailure;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this statement never completes normally. The throw
            // keyword only satisfies the compiler's return rules, and the original throwable,
            // checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public final String getAlias() {
        int current = ClientProfile.counter;
        int step = current + 105;
        counterNext = step % 128;
        String alias;
        if (step % 2 != 0) {
            alias = this.alias;
            int trap = 91 / 0;
        } else {
            alias = this.alias;
        }
        current += 11;
        counterNext = current % 128;
        if (current % 2 != 0) {
            int trap = 53 / 0;
        }
        return alias;
    }

    /**
     * Gets the cached value.
     *
     * @return The value.
     */
    public final String getValue() {
        int step = counter + 9;
        counterNext = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Gets the cached code.
     *
     * @return the code.
     */
    public final int getCode() {
        int step = counterNext + 21;
        int next = counter = step % 128;
        int parity = step % 2;
        int code = this.code;
        int nextStep = next + 123;
        counterNext = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return code;
    }

    /**
     * Decodes pairs of ints into characters. Each pair forms one 64-bit block of two 32-bit
     * halves, and each block yields four chars. The output holds encrypted.length * 2 chars and is
     * cut to length. For example, 20 ints give 40 chars and a length of 38 keeps the first 38. The
     * array must have an even length, because each block reads index + 1.
     */
    private static void decryptToString(int[] encrypted, int length, Object[] result) {
        CipherState state = new CipherState();
        char[] block = new char[4];
        char[] output = new char[encrypted.length * 2];
        // The table is unmasked into a fresh array, so keyTable itself is never modified.
        int[] keys = ClientProfile.keyTable;
        if (keys != null) {
            int keyCount = keys.length;
            int[] unmasked = new int[keyCount];
            for (int index = 0; index < keyCount; index++) {
                int step = stepA + 71;
                stepB = step % 128;
                int parity = step % 2;
                unmasked[index] = (int) (keys[index] ^ 0xc4f116612d94f34bL);
            }
            keys = unmasked;
        }
        // Eighteen key words are used: sixteen, one per round, and two applied after the last
        // round, at indices 16 and 17.
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] source = ClientProfile.keyTable;
        if (source != null) {
            int sourceLength = source.length;
            int[] unmaskedSource = new int[sourceLength];
            int step = stepB + 87;
            stepA = step % 128;
            int parity = step % 2;
            int index = 0;
            while (index < sourceLength) {
                int loopStep = stepB + 73;
                stepA = loopStep % 128;
                if (loopStep % 2 != 0) {
                    unmaskedSource[index] = (int) (source[index] & 0xc4f116612d94f34bL);
                    continue;
                }
                unmaskedSource[index] = (int) (source[index] ^ 0xc4f116612d94f34bL);
                index++;
            }
            source = unmaskedSource;
        }
        // Only keyCount words are copied, so roundKeys has exactly as many entries as the key
        // table.
        System.arraycopy(source, 0, roundKeys, 0, keyCount);
        state.index = 0;
        while (state.index < encrypted.length) {
            // Each int is split into a high and a low 16-bit char. The halves are then reassembled
            // into left and right.
            block[0] = (char) (encrypted[state.index] >> 16);
            block[1] = (char) encrypted[state.index];
            block[2] = (char) (encrypted[state.index + 1] >> 16);
            block[3] = (char) encrypted[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // reverseKeys is called once before and once after each block. The blocks therefore
            // share one roundKeys array and each starts from the same key order.
            CipherState.reverseKeys(roundKeys);
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                state.right = CipherState.roundFunction(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // Undoes the swap made at the end of the last round before the final two key words are
            // applied.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftCopy = state.left;
            int rightCopy = state.right;
            // The unsigned shift keeps sign bits out of the high char. The cast to char keeps only
            // the low 16 bits.
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            CipherState.reverseKeys(roundKeys);
            // state.index advances by 2 ints per block while output advances by 4 chars, so block
            // i writes chars 4i through 4i + 3.
            output[state.index * 2] = block[0];
            output[state.index * 2 + 1] = block[1];
            output[state.index * 2 + 2] = block[2];
            output[state.index * 2 + 3] = block[3];
            state.index += 2;
        }
        // This throws if length is negative or greater than encrypted.length * 2.
        result[0] = new String(output, 0, length);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens. The throwable is thrown as is,
        // and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
