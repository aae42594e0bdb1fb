/*
 * Returns a string derived from a MediaDrm byte-array property and keeps it in a static field, so
 * that later calls return it without touching MediaDrm. On first use, and only when
 * ApiLevelChecks.isMediaDrmEnabled() is true, it walks a UUID list, opens a MediaDrm for a
 * supported scheme, reads a property whose name fillStringWithMask decodes, and converts the bytes
 * through a static method resolved by reflection. Empty results and unsupported schemes are
 * reported with their 1-based position, and the next UUID is tried. An exception ends the loop
 * with a report and a null result, and nothing is cached unless a non-empty value is found.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.media.MediaDrm;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionRegistry;
import com.velvetec.internal.DecodeState;
import com.velvetec.util.ApiLevelChecks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads a MediaDrm property and caches it in encoded form.
 */
public final class Api$ApiOptions$HasOptions {

    /**
     * Stays null until a non-empty value is read; failures leave it null, so a later call tries
     * MediaDrm again.
     */
    private static String cachedValue;

    /**
     * Mixed into every decoded char by fillStringWithMask, together with the index and a fixed
     * constant.
     */
    private static long maskKey = -8488830118734768537L;
    /**
     * The pool that fillStringWithMask slices by offset and length for each string it decodes.
     */
    private static char[] encodedChars = {};

    // Counters of the opaque predicates guarding the methods below.
    private static int opaqueState;
    private static int opaqueStep = 1;
    private static int opaqueCounter;
    private static int opaqueIndex = 1;

    /**
     * Gets the cached value, reading it from MediaDrm on first use.
     *
     * @return the value, or null if it could not be read
     */
    public static String getCachedString() {
        try {
            int next = opaqueState + 109;
            int step = next % 128;
            opaqueStep = step;

            // Fast path: once a value is cached, no MediaDrm is opened.
            String cached = cachedValue;
            if (cached != null) {
                step += 111;
                opaqueState = step % 128;
                if (step % 2 != 0) {
                    int trap = 42 / 0;
                }
                return cached;
            }

            // When this returns false, execution skips to the final return null and nothing is
            // cached.
            boolean enabled = ApiLevelChecks.isMediaDrmEnabled();
            MediaDrm mediaDrm = null;
            if (enabled) {
                List<UUID> availableDrmUuids = new ArrayList<UUID>();

                // Both entries carry identical bits, so the loop tries the same scheme up to two
                // times.
                availableDrmUuids.add(new UUID(-1301668207276963122L, -6645017420763422227L));
                availableDrmUuids.add(new UUID(-1301668207276963122L, -6645017420763422227L));

                // The three outcomes are read after the try in order: a stored Throwable is
                // rethrown, failed returns null, and a null value returns null.
                String value = null;
                boolean failed = false;
                Throwable error = null;
                try {
                    try {
                        Object[] startOut = new Object[1];
                        // Decodes a start message from encodedChars at offset 0 and passes false
                        // and that message to a static setY(boolean, String), cached under key
                        // 525277295.
                        fillStringWithMask((char) (49680 - Color.green(0)), View.combineMeasuredStates(0, 0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 30, startOut);
                        String startMessage = ((String) startOut[0]).intern();
                        try {
                            Object[] args = new Object[2];
                            args[1] = startMessage;
                            args[0] = false;
                            Object method = ReflectionRegistry.methodCache.get(525277295);
                            if (method == null) {
                                int classIndex = (android.os.Process.myTid() >> 22) + 43;
                                int classGroup = (ViewConfiguration.getPressedStateDuration() >> 16) + 5790;
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                method = ((Class) ReflectionRegistry.resolveClass(classIndex, classGroup,
                                        (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1)))
                                        .getMethod("setY", boolean.class, String.class);
                                ReflectionRegistry.methodCache.put(525277295, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }

                        for (int i = 0; i < availableDrmUuids.size(); i++) {
                            UUID uuid = availableDrmUuids.get(i);

                            // Checking support first avoids constructing a MediaDrm for a scheme
                            // the device lacks; unsupported schemes take the reporting branch
                            // below.
                            if (MediaDrm.isCryptoSchemeSupported(uuid)) {
                                // Reassigned on each supported UUID, so the release code after the
                                // loop acts on the most recently opened instance.
                                mediaDrm = new MediaDrm(uuid);
                                Object[] propertyOut = new Object[1];
                                fillStringWithMask((char) (30169 - (android.os.Process.myPid() >> 22)),
                                        TextUtils.getCapsMode("", 0, 0) + 30,
                                        14 - (ViewConfiguration.getLongPressTimeout() >> 16), propertyOut);
                                // The property name is decoded from encodedChars; an exception
                                // from this read leaves the loop through the catch (Exception)
                                // below.
                                byte[] property = mediaDrm.getPropertyByteArray(((String) propertyOut[0]).intern());

                                String converted;
                                try {
                                    Object[] args = new Object[2];
                                    // The raw bytes and the int 2 go to a static
                                    // isNeedRetry(byte[], int), cached under key 1506496615, and
                                    // its String result is the candidate value.
                                    args[1] = 2;
                                    args[0] = property;
                                    Object method = ReflectionRegistry.methodCache.get(1506496615);
                                    if (method == null) {
                                        method = ((Class) ReflectionRegistry.resolveClass(36
                                                - View.resolveSizeAndState(0, 0, 0),
                                                6335 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                                (char) Gravity.getAbsoluteGravity(0, 0)))
                                                .getMethod("isNeedRetry", byte[].class, int.class);
                                        ReflectionRegistry.methodCache.put(1506496615, method);
                                    }
                                    converted = (String) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }

                                // TextUtils.isEmpty treats both null and "" as empty, so either
                                // one moves on to the next UUID.
                                if (!TextUtils.isEmpty(converted)) {
                                    value = converted;
                                    break;
                                }

                                // Empty property: report it and try the next scheme
                                Object[] prefixOut = new Object[1];
                                fillStringWithMask((char) (45876 - KeyEvent.keyCodeFromString("")),
                                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 44,
                                        TextUtils.indexOf("", '0', 0, 0) + 27, prefixOut);
                                // The report reads decoded prefix, 1-based position, decoded
                                // suffix; for example, the second UUID (i = 1) puts "2" between
                                // the prefix and the suffix.
                                StringBuilder append = new StringBuilder().append(((String) prefixOut[0]).intern())
                                        .append(i + 1);
                                Object[] suffixOut = new Object[1];
                                fillStringWithMask((char) (32519 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                        ExpandableListView.getPackedPositionGroup(0L) + 70,
                                        KeyEvent.getDeadChar(0, 0) + 18, suffixOut);
                                String name = append.append(((String) suffixOut[0]).intern()).toString();
                                try {
                                    Object[] args = {name};
                                    Object method = ReflectionRegistry.methodCache.get(1175808230);
                                    if (method == null) {
                                        // AndroidCharacter.getMirror('0') returns '0' (48),
                                        // because digits have no mirror, so the class index is 48
                                        // - 5 = 43.
                                        int classIndex = AndroidCharacter.getMirror('0') - 5;
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        method = ((Class) ReflectionRegistry.resolveClass(classIndex,
                                                5791 - (scrollFriction > 0.0F ? 1
                                                : scrollFriction == 0.0F ? 0 : -1),
                                                (char) (complexToFraction > 0.0F ? 1
                                                : complexToFraction == 0.0F ? 0 : -1)))
                                                .getMethod("isNeedRetry", String.class);
                                        ReflectionRegistry.methodCache.put(1175808230, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                            } else {
                                // Unsupported scheme: no MediaDrm is opened, and a differently
                                // worded report with the same layout goes through the same cached
                                // isNeedRetry(String) Method.
                                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Object[] prefixOut = new Object[1];
                                // For a positive timeout the sign is 1, so randomKey is 45876, the
                                // same key as the empty-property prefix.
                                fillStringWithMask((char) (45877 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1)),
                                        TextUtils.indexOf("", '0', 0) + 45,
                                        View.resolveSize(0, 0) + 26, prefixOut);
                                StringBuilder append = new StringBuilder().append(((String) prefixOut[0]).intern())
                                        .append(i + 1);
                                Object[] suffixOut = new Object[1];
                                fillStringWithMask((char) KeyEvent.getDeadChar(0, 0),
                                        TextUtils.getCapsMode("", 0, 0) + 88,
                                        13 - TextUtils.indexOf("", '0', 0), suffixOut);
                                String name = append.append(((String) suffixOut[0]).intern()).toString();
                                try {
                                    Object[] args = {name};
                                    Object method = ReflectionRegistry.methodCache.get(1175808230);
                                    if (method == null) {
                                        method = ((Class) ReflectionRegistry.resolveClass(TextUtils.lastIndexOf("",
                                                '0') + 44, 5789 - TextUtils.indexOf("", '0', 0),
                                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                                .getMethod("isNeedRetry", String.class);
                                        ReflectionRegistry.methodCache.put(1175808230, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any Exception inside the loop stops it; the report is a decoded prefix
                        // plus the exception message, sent to a static bindIsolatedService(String)
                        // under key 1425319197.
                        failed = true;
                        Object[] prefixOut = new Object[1];
                        fillStringWithMask((char) (TextUtils.getOffsetBefore("", 0) + 44284),
                                TextUtils.indexOf("", '0') + 103,
                                36 - MotionEvent.axisFromString(""), prefixOut);
                        String message = new StringBuilder()
                                .append(((String) prefixOut[0]).intern())
                                .append(e.getMessage())
                                .toString();
                        try {
                            Object[] args = {message};
                            Object method = ReflectionRegistry.methodCache.get(1425319197);
                            if (method == null) {
                                method = ((Class) ReflectionRegistry.resolveClass(TextUtils.indexOf("",
                                        "") + 43, (ViewConfiguration.getTapTimeout() >> 16) + 5790,
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1)))
                                        .getMethod("bindIsolatedService", String.class);
                                ReflectionRegistry.methodCache.put(1425319197, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                } catch (Throwable thrown) {
                    // Catches Throwables that escape the reporting code, so the open MediaDrm can
                    // be released before the rethrow.
                    error = thrown;
                }

                if (error != null) {
                    // Both branches release the same way, so the flag check does not change
                    // whether release happens.
                    if (null != mediaDrm) {
                        if (ApiLevelChecks.isReleaseFlagSet()) {
                            mediaDrm.release();
                            opaqueStep = (opaqueState + 71) % 128;
                        } else {
                            mediaDrm.release();
                        }
                    }
                    throw error;
                }

                // After a caught exception the open MediaDrm is released and null is returned,
                // leaving the cache empty.
                if (failed) {
                    if (null != mediaDrm) {
                        if (ApiLevelChecks.isReleaseFlagSet()) {
                            mediaDrm.release();
                        } else {
                            mediaDrm.release();
                        }
                    }
                    return null;
                }

                // No non-empty value was found: any opened MediaDrm is released and null is
                // returned; the cache stays empty, so the next call retries.
                if (value == null) {
                    if (mediaDrm == null) {
                        return null;
                    }
                    if (ApiLevelChecks.isReleaseFlagSet()) {
                        int releaseStep = opaqueStep + 7;
                        opaqueState = releaseStep % 128;
                        if (releaseStep % 2 != 0) {
                            mediaDrm.release();
                            int trap = 0 / 0;
                            return null;
                        }
                        mediaDrm.release();
                        return null;
                    }
                    mediaDrm.release();
                    opaqueState = (opaqueStep + 3) % 128;
                    return null;
                }

                int cacheStep = opaqueStep + 71;
                opaqueState = cacheStep % 128;
                // The cache is written before the MediaDrm is released, so subsequent calls take
                // the fast path at 448.
                cachedValue = value;
                if (cacheStep % 2 == 0) {
                    if (ApiLevelChecks.isReleaseFlagSet()) {
                        mediaDrm.release();
                    } else {
                        mediaDrm.release();
                    }
                    return value;
                }
                ApiLevelChecks.isReleaseFlagSet();
                ((Object) null).hashCode();
                throw null;
            }
            // Reached only when MediaDrm use is disabled.
            return null;
        } catch (Throwable undeclared) {
            // Rethrows the original Throwable unchanged, including checked ones.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Decodes an obfuscated string into out[0].
     */
    private static void fillStringWithMask(char randomKey, int xorLength, int keyLine, Object[] out) {
        DecodeState decodeState = new DecodeState();

        // keyLine is the number of chars to decode; xorLength is the starting offset into
        // encodedChars, so keyLine 14 with xorLength 30 reads entries 30 to 43.
        long[] xorData = new long[keyLine];

        for (decodeState.index = 0; decodeState.index < keyLine; decodeState.index++) {
            opaqueIndex = (opaqueCounter + 31) % 128;
            // Each entry is XORed with a fixed constant and narrowed to 16 bits, then XORed with
            // its index times (constant ^ maskKey) and with randomKey; the result is kept as a
            // long until the next loop narrows it.
            xorData[decodeState.index] = (char) (int) (encodedChars[decodeState.index + xorLength] ^ 0x9b29ddfdb0a623d5L)
                    ^ decodeState.index * (0x9b29ddfdb0a623d5L ^ maskKey) ^ randomKey;
        }

        char[] newData = new char[keyLine];
        for (decodeState.index = 0; decodeState.index < keyLine; decodeState.index++) {
            opaqueIndex = (opaqueCounter + 59) % 128;
            // Narrowing to char keeps only the low 16 bits, which drops the high bits contributed
            // by the index product.
            newData[decodeState.index] = (char) (int) xorData[decodeState.index];
            opaqueCounter = (opaqueIndex + 59) % 128;
        }

        // The decoded string is returned through out[0], because the method itself returns void.
        out[0] = new String(newData);
    }

    /**
     * The erased cast lets any Throwable leave without a throws clause; callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
