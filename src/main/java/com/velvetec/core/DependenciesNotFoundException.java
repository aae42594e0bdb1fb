/*
 * Gathers three pieces of device security state into an instance: whether the keyguard is secured,
 * whether the device is locked, and a label for the storage encryption status. The static
 * isNeedRetry(Context) drives the work. It resolves the keyguard service, fills the fields, and
 * asks queryEncryptionStatus for the label. The messages and service names it needs come from
 * decryptString or decryptChars. Problems are reported by calling static methods looked up by name
 * through HiddenClassCache and cached in its methodCache. Any throwable finally leaves unchecked
 * through sneakyThrow, and the static counter fields are shared by every method.
 */
package com.velvetec.core;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.BlockPosition;
import com.velvetec.internal.CharPosition;

import java.lang.reflect.Method;

/**
 * Instances are created only inside isNeedRetry(Context); a field left null means its check was
 * not made.
 */
public final class DependenciesNotFoundException {
    /**
     * Each of the four key chars is XORed with a long constant and cut to a char, forming the four
     * round-key words used by decryptString.
     */
    private static char cipherKeyA = '\u6af8';
    private static char cipherKeyB = '\u7a51';
    private static char cipherKeyC = '\ud0ab';
    private static char cipherKeyD = '\u71f3';
    /**
     * XORed with a constant in decryptChars to form the multiplier applied to each position.
     */
    private static long maskKey = -8292114331368727567L;
    // Encoded character table read by decryptChars
    private static char[] encodedChars = new char[0];
    /**
     * The helpers advance flowTokenA and flowTokenB, and the other methods advance stateIndex and
     * stateCounter; every write takes a non-negative sum modulo 128, so each stays in 0..127.
     */
    private static int flowTokenA = 0;
    private static int flowTokenB = 1;
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    /**
     * Label from queryEncryptionStatus, set before isNeedRetry(Context) hands back a result.
     */
    private String encryptionStatus;
    private Boolean deviceLocked;
    private Boolean keyguardSecure;

    /**
     * Collects the keyguard, device lock and storage encryption state of the device.
     * Failures are reported through the reflective logger.
     *
     * @param context Android context
     * @return the collected state, or null when it could not be collected
     */
    public static DependenciesNotFoundException isNeedRetry(Context context) {
        // Every failure inside, including checked throwables from reflection, reaches the caller
        // through sneakyThrow.
        try {
            int next = stateCounter + 75;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // A null context cannot reach any system service, so a 60-char message is reported
            // through the resolved setX(String) and no result is returned.
            if (context == null) {
                int length = 60 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                Object[] decoded = new Object[1];
                decryptString("", length, decoded);
                String message = ((String) decoded[0]).intern();
                try {
                    Object[] objArray = {message};
                    // Resolved methods are cached under int keys, so the class lookup and
                    // getMethod run once per key; this key is used only for this setX(String)
                    // lookup.
                    Object obj = com.velvetec.client.HiddenClassCache.methodCache.get(-2037345944);
                    if (obj == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        // With a positive maximum volume the sign term is 1, so classIndex is 43,
                        // and resolveSizeAndState(0, 0, 0) is 0, giving an offset of 5790; every
                        // lookup in this class arrives at these same two values.
                        int classIndex = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42;
                        int classOffset = View.resolveSizeAndState(0, 0, 0) + 5790;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        obj = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(classIndex, classOffset,
                                (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))))
                                .getMethod("setX", String.class);
                        com.velvetec.client.HiddenClassCache.methodCache.put(-2037345944, obj);
                    }
                    ((Method) obj).invoke(null, objArray);
                    return null;
                } catch (Throwable th) {
                    // Method.invoke wraps whatever the target throws in an
                    // InvocationTargetException, so rethrowing its cause lets the real exception
                    // propagate.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }

            Exception error;
            // Three labelled blocks route control. break failed jumps to the generic failure
            // report with error set, break keyguardMissing to the missing-service report, and
            // break skipKeyguardSecure past the isKeyguardSecure read to the lock and encryption
            // checks.
            failed:
            {
                keyguardMissing:
                {
                    KeyguardManager keyguardManager;
                    DependenciesNotFoundException result;
                    skipKeyguardSecure:
                    {
                        try {
                            // lastIndexOf on an empty string returns -1, so start is 0, and a
                            // positive elapsed realtime makes the key 0. getBitsPerPixel(0) is -1
                            // for the unknown format, so count is 46, covering table slots 0..45.
                            int start = -1 - TextUtils.lastIndexOf("", '0', 0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                            int count = 45 - ImageFormat.getBitsPerPixel(0);
                            Object[] decoded = new Object[1];
                            decryptChars(start, key, count, decoded);
                            String message = ((String) decoded[0]).intern();
                            // An Exception thrown by this reflective setY call is caught by the
                            // surrounding handler, so it is itself routed to the failure report.
                            try {
                                Object[] objArray = new Object[2];
                                objArray[1] = message;
                                objArray[0] = false;
                                Object obj = com.velvetec.client.HiddenClassCache.methodCache.get(525277295);
                                if (obj == null) {
                                    obj = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(43
                                            - TextUtils.getTrimmedLength(""), 5790 - Color.green(0),
                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                            .getMethod("setY", boolean.class, String.class);
                                    com.velvetec.client.HiddenClassCache.methodCache.put(525277295, obj);
                                }
                                ((Method) obj).invoke(null, objArray);
                            } catch (Throwable th) {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            }
                            int serviceLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8;
                            Object[] serviceName = new Object[1];
                            decryptString("", serviceLength, serviceName);
                            // The decoded 8-char name is passed to getSystemService, and a null
                            // manager is treated as the service being unavailable.
                            keyguardManager = (KeyguardManager) context.getSystemService(((String) serviceName[0]).intern());
                            if (keyguardManager == null) {
                                break keyguardMissing;
                            }
                            // The result is created only once the manager exists, so every later
                            // path can use both.
                            result = new DependenciesNotFoundException();
                            // When this check is false, keyguardSecure stays null, and the getter
                            // then reports it as not checked.
                            if (!com.velvetec.util.ApiLevelChecks.canCheckKeyguardSecure()) {
                                break skipKeyguardSecure;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        next = stateCounter + 67;
                        stateIndex = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity == 0) {
                                result.keyguardSecure = keyguardManager.isKeyguardSecure();
                                break skipKeyguardSecure;
                            }
                            result.keyguardSecure = keyguardManager.isKeyguardSecure();
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        try {
                            int trap = 9 / 0;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    try {
                        // deviceLocked is likewise left null when this check is false.
                        if (com.velvetec.util.ApiLevelChecks.canCheckDeviceLocked()) {
                            result.deviceLocked = keyguardManager.isDeviceLocked();
                        }
                        // A null status means the policy service was missing and
                        // queryEncryptionStatus has already reported it; only a non-null status
                        // yields a filled result.
                        String status = queryEncryptionStatus(context);
                        if (status != null) {
                            result.encryptionStatus = status;
                            return result;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    next = stateCounter + 111;
                    stateIndex = next % 128;
                    if (next % 2 == 0) {
                        return null;
                    }
                    try {
                        ((Object) null).hashCode();
                        throw null;
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                // The keyguard service is not available
                next = stateIndex + 67;
                stateCounter = next % 128;
                int parity = next % 2;
                try {
                    float maxVolume = AudioTrack.getMaxVolume();
                    int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 45;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    char key = (char) (18378 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                    int count = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 56;
                    Object[] decoded = new Object[1];
                    decryptChars(start, key, count, decoded);
                    String message = ((String) decoded[0]).intern();
                    try {
                        Object[] objArray = {message};
                        // This key is shared with the same isNeedRetry(String) lookup in
                        // queryEncryptionStatus, so whichever runs first fills the cache for both.
                        Object obj = com.velvetec.client.HiddenClassCache.methodCache.get(1175808230);
                        if (obj == null) {
                            // getMirror('0') returns '0' (48) because digits have no mirror, so
                            // the class index is 48 - 5 = 43.
                            obj = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(AndroidCharacter.getMirror('0')
                                    - 5, (ViewConfiguration.getPressedStateDuration() >> 16) + 5790,
                                    (char) ExpandableListView.getPackedPositionGroup(0L)))
                                    .getMethod("isNeedRetry", String.class);
                            com.velvetec.client.HiddenClassCache.methodCache.put(1175808230, obj);
                        }
                        ((Method) obj).invoke(null, objArray);
                        return null;
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                } catch (Exception e) {
                    // If the missing-service report itself throws an Exception, it falls through
                    // to the generic failure report below.
                    error = e;
                }
            }
            // Reports the failure with its message
            Object[] details = new Object[1];
            // keyCodeFromString("") yields 0, so the tag starts at slot 102, and its 57 chars run
            // through slot 158.
            int start = KeyEvent.keyCodeFromString("") + 102;
            char key = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 47859);
            int count = (KeyEvent.getMaxKeyCode() >> 16) + 57;
            Object[] decoded = new Object[1];
            decryptChars(start, key, count, decoded);
            String tag = ((String) decoded[0]).intern();
            // getMessage may be null; it is passed as the only element of details.
            details[0] = error.getMessage();
            try {
                // The four arguments are placed in the order of the setX(Throwable, boolean,
                // String, Object[]) signature requested below.
                Object[] objArray = new Object[4];
                objArray[3] = details;
                objArray[2] = tag;
                objArray[1] = false;
                objArray[0] = error;
                Object obj = com.velvetec.client.HiddenClassCache.methodCache.get(-1232323954);
                if (obj == null) {
                    float length = PointF.length(0.0F, 0.0F);
                    obj = ((Class) com.velvetec.client.HiddenClassCache.resolveClass((length > 0.0F ? 1
                            : length == 0.0F ? 0 : -1) + 43, 5790 - TextUtils.getTrimmedLength(""),
                            (char) Color.blue(0)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    com.velvetec.client.HiddenClassCache.methodCache.put(-1232323954, obj);
                }
                ((Method) obj).invoke(null, objArray);
                // Reporting the failure ends the call with no result.
                return null;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps the storage encryption status of the device to its encoded label.
     *
     * @param context Android context to query the device policy service
     * @return the label, or null when the device policy service is not available
     */
    private static String queryEncryptionStatus(Context context) {
        try {
            // Color.argb(0, 0, 0, 0) is 0, so a 13-char service name is decoded, and the service
            // it returns is cast to DevicePolicyManager.
            int serviceLength = 13 - Color.argb(0, 0, 0, 0);
            Object[] serviceName = new Object[1];
            decryptString("", serviceLength, serviceName);
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(((String) serviceName[0]).intern());
            // Without the service, the absence is reported through the cached isNeedRetry(String),
            // and null is returned, which isNeedRetry(Context) treats as having no status.
            if (dpm == null) {
                int next = stateCounter + 85;
                stateIndex = next % 128;
                int parity = next % 2;
                int length = View.MeasureSpec.getMode(0) + 60;
                Object[] decoded = new Object[1];
                decryptString("", length, decoded);
                String message = ((String) decoded[0]).intern();
                try {
                    Object[] objArray = {message};
                    Object obj = com.velvetec.client.HiddenClassCache.methodCache.get(1175808230);
                    if (obj == null) {
                        int classIndex = (ViewConfiguration.getEdgeSlop() >> 16) + 43;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        obj = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(classIndex,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5789,
                                (char) TextUtils.getOffsetAfter("", 0))).getMethod("isNeedRetry", String.class);
                        com.velvetec.client.HiddenClassCache.methodCache.put(1175808230, obj);
                    }
                    ((Method) obj).invoke(null, objArray);
                    return null;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            Object[] decoded = new Object[1];
            // Each known status gets its own decoded label. The decryptChars slices continue the
            // table right after the failure tag, one after another.
            switch (dpm.getStorageEncryptionStatus()) {
                case DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE: {
                    int length = 8 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    decryptString("", length, decoded);
                    return ((String) decoded[0]).intern();
                }
                // getPackedPositionChild(0L) is -1 for a group position and getOffsetBefore("", 0)
                // is 0, so start is 159 and the 10 chars fill slots 159..168.
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING: {
                    int start = 158 - ExpandableListView.getPackedPositionChild(0L);
                    char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                    int count = TextUtils.getOffsetBefore("", 0) + 10;
                    decryptChars(start, key, count, decoded);
                    return ((String) decoded[0]).intern();
                }
                // getPackedPositionForGroup(0) is 0, so start is 169 and the key is 60615 + 1 =
                // 60616; the 6 chars fill slots 169..174.
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int start = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 169;
                    char key = (char) (60615 - ExpandableListView.getPackedPositionChild(0L));
                    int count = TextUtils.indexOf("", "", 0) + 6;
                    decryptChars(start, key, count, decoded);
                    return ((String) decoded[0]).intern();
                }
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY: {
                    int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18;
                    decryptString("", length, decoded);
                    return ((String) decoded[0]).intern();
                }
                // resolveOpacity(0, 0) is 0, and getGidForName("") gives -1 for an unknown name,
                // so 15 chars are read from slot 175 through 189.
                case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER: {
                    int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 175;
                    char key = (char) (48968 - Drawable.resolveOpacity(0, 0));
                    int count = 14 - android.os.Process.getGidForName("");
                    decryptChars(start, key, count, decoded);
                    String status = ((String) decoded[0]).intern();
                    int next = stateIndex + 119;
                    stateCounter = next % 128;
                    int parity = next % 2;
                    return status;
                }
                // The default covers ENCRYPTION_STATUS_UNSUPPORTED and any other value; its 11
                // chars start at slot 190.
                default: {
                    int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 190;
                    char key = (char) (14241 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                    int count = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 11;
                    decryptChars(start, key, count, decoded);
                    return ((String) decoded[0]).intern();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Whether the keyguard is secured, or null when it was not checked.
     */
    public final Boolean isNeedRetry() {
        int index = stateIndex;
        int next = index + 49;
        stateCounter = next % 128;
        Boolean value;
        if (next % 2 == 0) {
            value = this.keyguardSecure;
            int trap = 64 / 0;
        } else {
            // Only keyguardSecure is returned; the counter arithmetic around it does not affect
            // the value.
            value = this.keyguardSecure;
        }
        index += 51;
        stateCounter = index % 128;
        int parity = index % 2;
        return value;
    }

    /**
     * The encoded storage encryption status label.
     */
    public final String setX() {
        int index = stateIndex;
        int next = index + 107;
        stateCounter = next % 128;
        int parity = next % 2;
        // Only encryptionStatus is returned; the surrounding arithmetic just advances the shared
        // counters.
        String value = this.encryptionStatus;
        int after = index + 5;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Whether the device is locked, or null when it was not checked.
     */
    public final Boolean bindIsolatedService() {
        int next = stateCounter + 61;
        int index = stateIndex = next % 128;
        int parity = next % 2;
        // Only deviceLocked is returned; the surrounding arithmetic just advances the shared
        // counters.
        Boolean value = deviceLocked;
        int after = index + 65;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Decodes an encoded string pair by pair over 16 rounds and keeps its first length chars.
     */
    private static void decryptString(String encoded, int length, Object[] result) {
        // The token updates in this helper only advance shared state, and the decoded text does
        // not depend on them.
        int next = flowTokenA + 89;
        flowTokenB = next % 128;
        char[] data;
        if (next % 2 == 0) {
            int trap = 50 / 0;
            if (encoded == null) {
                data = null;
            } else {
                data = encoded.toCharArray();
            }
        } else if (encoded == null) {
            data = null;
        } else {
            data = encoded.toCharArray();
        }
        // position.index walks the input two chars at a time, so the input must have an even
        // length or data[index + 1] throws.
        BlockPosition position = new BlockPosition();
        char[] output = new char[data.length];
        position.index = 0;
        char[] block = new char[2];
        int step = flowTokenB + 57;
        flowTokenA = step % 128;
        int parity = step % 2;
        while (position.index < data.length) {
            block[0] = data[position.index];
            block[1] = data[position.index + 1];
            int pairStep = flowTokenB + 113;
            flowTokenA = pairStep % 128;
            int pairParity = pairStep % 2;
            // sum starts at 58224 and drops by 40503 after each of the 16 rounds, held as an int:
            // after round 1 it is 17721, after round 2 it is -22782.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                int roundStep = flowTokenB + 67;
                flowTokenA = roundStep % 128;
                int roundParity = roundStep % 2;
                char right = block[1];
                char left = block[0];
                // Each round undoes a TEA-like step. The right half is reduced by a mix of the
                // left half, sum and two key words, then the left half by a mix of the new right
                // half, sum and the other two. The char casts keep both halves 16-bit.
                char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (cipherKeyB ^ 0x88d2021f2e425588L)
                        ^ (left >>> 5) + (char) (int) (cipherKeyC ^ 0x88d2021f2e425588L)));
                block[1] = newRight;
                int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (cipherKeyD ^ 0x88d2021f2e425588L);
                block[0] = (char) (left - ((newRight >>> 5) + (char) (int) (cipherKeyA ^ 0x88d2021f2e425588L) ^ mixed));
                sum -= 40503;
            }
            output[position.index] = block[0];
            output[position.index + 1] = block[1];
            position.index += 2;
        }
        // Only the first length chars are kept, so length must not exceed the decoded array or the
        // String constructor throws.
        result[0] = new String(output, 0, length);
    }

    /**
     * Decodes count chars of the encoded table starting at index with the given key.
     */
    private static void decryptChars(int index, char key, int count, Object[] result) {
        // index + count must stay within encodedChars. The slices requested in this class cover
        // slots 0 through 200 back to back, so the table needs at least 201 chars.
        CharPosition position = new CharPosition();
        long[] mixed = new long[count];
        position.index = 0;
        int next = flowTokenA + 31;
        flowTokenB = next % 128;
        int state = next % 2;
        while (position.index < count) {
            // Each slot takes the table char XORed with the constant and cut to 16 bits, then XORs
            // in position times (constant XOR maskKey) and key. At position 0 the product is 0, so
            // only the table char, constant and key count.
            mixed[position.index] = (char) (int) (encodedChars[position.index + index] ^ 0x9b29ddfdb0a623d5L)
                    ^ position.index * (0x9b29ddfdb0a623d5L ^ maskKey) ^ key;
            position.index++;
        }
        char[] resultChars = new char[count];
        position.index = 0;
        int next2 = flowTokenB + 71;
        flowTokenA = next2 % 128;
        int state2 = next2 % 2;
        while (position.index < count) {
            // This second pass keeps only the low 16 bits of each mixed value.
            resultChars[position.index] = (char) (int) mixed[position.index];
            position.index++;
        }
        result[0] = new String(resultChars);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so a checked throwable leaves without a throws
        // clause. The RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
