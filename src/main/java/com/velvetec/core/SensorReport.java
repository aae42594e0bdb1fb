/*
 * Builds a SensorReport from the device's SensorManager. findSensors counts every sensor. When
 * given a non-empty filter, it lowercases and splits the filter into keywords and adds a
 * SensorEntry for each sensor whose name or vendor contains one of them. Each entry's type label
 * comes from Sensor.getStringType or from typeName. Every literal the code needs, such as the
 * service name, the keyword separator, messages and type labels, is produced at run time by
 * decodeStringInto or decodeInto into a one-element out array. A missing manager, a null sensor
 * list or a caught exception is reported through static methods resolved by reflection and cached
 * in DynamicLoader.methodCache, after which findSensors returns null.
 */
package com.velvetec.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioTrack;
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

import com.velvetec.client.DynamicLoader;
import com.velvetec.internal.BlockCipherState;
import com.velvetec.internal.StreamCipherState;
import com.velvetec.internal.Locales;
import com.velvetec.util.DeviceChecks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the total number of sensors and the entries that matched a filter; findSensors creates and
 * fills it, and nothing here changes it afterwards.
 */
public final class SensorReport {
    /**
     * guardCountA, guardCountB, tick and phase are static, so every instance and every call shares
     * them; each update adds a positive constant and keeps the result in 0..127 with % 128, and
     * the parity of the sum picks a branch.
     */
    private static int guardCountA = 0;
    private static int guardCountB = 1;
    private static int tick = 0;
    private static int phase = 1;
    /**
     * Masked key words; decodeInto unmasks a fresh copy on every call and leaves this array itself
     * unchanged.
     */
    private static int[] keyTable = {};
    /**
     * Not used directly: decodeStringInto XORs it with a second constant to get the fixed mask
     * applied to every character.
     */
    private static long streamKey = 876287506553858063L;
    /**
     * Total reported by SensorManager.getSensorList, including sensors that matched no keyword, so
     * it can be larger than sensors.size().
     */
    private int count;
    /**
     * Only matched sensors, in the order the sensor list's iterator returns them.
     */
    private List<SensorEntry> sensors = new ArrayList<>();

    /**
     * Reads the instance count and, as a side effect, moves the shared phase counter from tick.
     */
    public final int getCount() {
        int i = tick + 113;
        phase = i % 128;
        int count;
        if (i % 2 == 0) {
            count = this.count;
            int i1 = 70 / 0;
        } else {
            count = this.count;
        }
        return count;
    }

    /**
     * Returns the report's own list rather than a copy, and findSensors depends on that: it adds
     * entries through this getter. It also moves the shared tick counter.
     */
    public final List<SensorEntry> getSensors() {
        int i = phase + 63;
        tick = i % 128;

        if (i % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        List<SensorEntry> list = this.sensors;
        int i2 = phase + 99;
        tick = i2 % 128;
        int i3 = i2 % 2;

        return list;
    }

    // Counts the device's sensors and keeps those whose name or vendor contains one of the filter's keywords.
    public static SensorReport findSensors(Context context, String filter) {
        // A null context gives null at once, before any service lookup or reporting call.
        try {
            int i = tick + 27;
            phase = i % 128;
            if (i % 2 == 0) {
                int i1 = 11 / 0;
                if (context == null) {
                    return null;
                }
            } else if (context == null) {
                return null;
            }
            Throwable error;
            failed: {
                SensorReport report;
                done: {
                    List<Sensor> sensorList;
                    try {
                        int[] encoded = {-1500503829, -742423828, 1253123691, 1750628533};
                        int length = 6 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        Object[] out = new Object[1];
                        // The decoded string is the service name passed to getSystemService, and
                        // the result is cast to SensorManager. A different service name would make
                        // the cast throw ClassCastException, which the catch below routes to the
                        // failure report.
                        decodeInto(encoded, length, out);
                        SensorManager sensorManager = (SensorManager) context.getSystemService(((String) out[0]).intern());
                        // With no manager there is nothing to count, so a message is sent to a
                        // reflectively resolved one-String method and null is returned instead of
                        // an empty report.
                        if (sensorManager == null) {
                            int key = 20680 - TextUtils.lastIndexOf("", '0', 0);
                            Object[] messageOut = new Object[1];
                            decodeStringInto("", key, messageOut);
                            String message = ((String) messageOut[0]).intern();
                            try {
                                Object[] args = {message};
                                // Methods are cached under fixed int keys, so the class load and
                                // getMethod lookup run only on the first call. This key is shared
                                // with the null-sensor-list branch below, so whichever branch runs
                                // first fills it for the other.
                                Object method = DynamicLoader.methodCache.get(1175808230);
                                if (method == null) {
                                    int i3 = 43 - (ViewConfiguration.getTouchSlop() >> 8);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    method = ((Class) DynamicLoader.loadClass(i3,
                                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5789,
                                            (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                            .getMethod("", String.class);
                                    DynamicLoader.methodCache.put(1175808230, method);
                                }
                                ((Method) method).invoke(null, args);
                                // The caller sees null in this case, the same as for a null
                                // context.
                                return null;
                            } catch (Throwable thrown) {
                                // Method.invoke wraps the target's exception in
                                // InvocationTargetException, so its cause is rethrown when
                                // present. An Exception thrown here reaches the enclosing catch
                                // and ends in the failure path; an Error escapes to the outermost
                                // catch.
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        int[] encodedMessage = {};
                        int messageLength = 33 - ExpandableListView.getPackedPositionGroup(0L);
                        Object[] messageOut = new Object[1];
                        decodeInto(encodedMessage, messageLength, messageOut);
                        String message = ((String) messageOut[0]).intern();
                        try {
                            // Elements follow the looked-up parameter order, boolean then String.
                            // Filling index 1 before index 0 does not change what is passed.
                            Object[] args = new Object[2];
                            args[1] = message;
                            args[0] = false;
                            Object method = DynamicLoader.methodCache.get(525277295);
                            if (method == null) {
                                int i3 = 42 - MotionEvent.axisFromString("");
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) DynamicLoader.loadClass(i3,
                                        5790 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                        (char) View.resolveSize(0, 0))).getMethod("", boolean.class, String.class);
                                DynamicLoader.methodCache.put(525277295, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // -1 is Sensor.TYPE_ALL, so every sensor type is listed, not one kind.
                        sensorList = sensorManager.getSensorList(-1);
                        // A null list is reported through the same cached one-String method as a
                        // missing manager, and null is returned.
                        if (sensorList == null) {
                            int[] encodedError = {};
                            int errorLength = 38 - MotionEvent.axisFromString("");
                            Object[] errorOut = new Object[1];
                            decodeInto(encodedError, errorLength, errorOut);
                            String errorMessage = ((String) errorOut[0]).intern();
                            try {
                                Object[] args = {errorMessage};
                                Object method = DynamicLoader.methodCache.get(1175808230);
                                if (method == null) {
                                    int i4 = View.MeasureSpec.getSize(0) + 43;
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    method = ((Class) DynamicLoader.loadClass(i4,
                                            5790 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            (char) TextUtils.getOffsetAfter("", 0)))
                                            .getMethod("", String.class);
                                    DynamicLoader.methodCache.put(1175808230, method);
                                }
                                ((Method) method).invoke(null, args);
                                return null;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        report = new SensorReport();
                        // The count is fixed here from the full list before any filtering, so it
                        // never depends on the filter.
                        report.count = sensorList.size();
                        // With no filter the report is returned with its count and an empty sensor
                        // list.
                        if (filter == null) {
                            break done;
                        }
                    } catch (Exception ex) {
                        error = ex;
                        break failed;
                    }
                    int i1 = tick + 125;
                    phase = i1 % 128;
                    int i2 = i1 % 2;
                    String[] keywords;
                    Iterator<Sensor> iterator;
                    try {
                        // An empty filter likewise returns the count with no entries; filter
                        // cannot be null here because the null case already left the block.
                        if (filter.isEmpty() || filter == null) {
                            break done;
                        }
                        // Both the filter and each sensor's name and vendor are lowercased with
                        // the same Locales.DEFAULT, which makes the match case-insensitive.
                        String lowered = filter.toLowerCase(Locales.DEFAULT);
                        int[] encodedSeparator = {-2072602996, -337505730};
                        int separatorLength = -TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] separatorOut = new Object[1];
                        decodeInto(encodedSeparator, separatorLength, separatorOut);
                        // String.split takes a regular expression, so the decoded separator is
                        // read as a pattern. Adjacent separators produce an empty keyword, and an
                        // empty keyword matches every sensor with a non-null name or vendor,
                        // because contains("") is true.
                        keywords = lowered.split(((String) separatorOut[0]).intern());
                        iterator = sensorList.iterator();
                    } catch (Exception ex) {
                        error = ex;
                        break failed;
                    }
                    // Walks every sensor once; the labelled continue and breaks below decide
                    // whether the current sensor gets an entry.
                    sensorLoop: while (true) {
                        try {
                            if (!iterator.hasNext()) {
                                break;
                            }
                        } catch (Exception ex) {
                            error = ex;
                            break failed;
                        }
                        int i3 = phase + 79;
                        tick = i3 % 128;
                        int i4 = i3 % 2;
                        SensorEntry entry;
                        added: {
                            Sensor sensor;
                            useTypeName: {
                                try {
                                    sensor = iterator.next();
                                    int keywordCount = keywords.length;
                                    int index = 0;
                                    // Tries keywords in order; if none matches, the sensor is
                                    // skipped with no entry.
                                    while (true) {
                                        if (index >= keywordCount) {
                                            continue sensorLoop;
                                        }
                                        String keyword = keywords[index];
                                        // A null name or vendor simply fails that half of the
                                        // test. For example, a sensor named "Gyro X" with a null
                                        // vendor still matches the keyword "gyro".
                                        if (sensor.getName() != null && sensor.getName()
                                                .toLowerCase(Locales.DEFAULT).contains(keyword)
                                                || sensor.getVendor() != null && sensor.getVendor()
                                                .toLowerCase(Locales.DEFAULT).contains(keyword)) {
                                            entry = new SensorEntry();
                                            entry.setName(sensor.getName());
                                            entry.setVendor(sensor.getVendor());
                                            // When the device check fails, the type label comes
                                            // from typeName on the numeric type instead of
                                            // getStringType.
                                            if (!DeviceChecks.supportsStringType()) {
                                                break useTypeName;
                                            }
                                            // Stops at the first matching keyword, so a sensor
                                            // matching several keywords is added only once.
                                            break;
                                        }
                                        index++;
                                    }
                                } catch (Exception ex) {
                                    error = ex;
                                    break failed;
                                }
                                int i5 = tick + 125;
                                phase = i5 % 128;
                                int i6 = i5 % 2;
                                hasStringType: {
                                    try {
                                        if (i6 != 0) {
                                            // A non-null, non-empty string type is used as-is;
                                            // null or empty falls back to typeName.
                                            if (sensor.getStringType() != null && !sensor.getStringType().isEmpty()) {
                                                break hasStringType;
                                            }
                                            break useTypeName;
                                        }
                                        sensor.getStringType();
                                    } catch (Exception ex) {
                                        error = ex;
                                        break failed;
                                    }
                                    try {
                                        try {
                                            ((Object) null).hashCode();
                                            throw null;
                                        } catch (Exception ex) {
                                            error = ex;
                                            break failed;
                                        }
                                    } catch (Throwable thrown) {
                                        throw thrown;
                                    }
                                }
                                int i7 = phase + 109;
                                tick = i7 % 128;
                                int i8 = i7 % 2;
                                try {
                                    // Sets the platform's own string type and skips the numeric
                                    // fallback.
                                    entry.setType(sensor.getStringType());
                                    break added;
                                } catch (Exception ex) {
                                    error = ex;
                                    break failed;
                                }
                            }
                            try {
                                // The fallback label; for types typeName does not list, this is
                                // just the number as text.
                                entry.setType(typeName(sensor.getType()));
                            } catch (Exception ex) {
                                error = ex;
                                break failed;
                            }
                        }
                        try {
                            // Adds through getSensors, which returns the live list, so the entry
                            // lands in the report.
                            report.getSensors().add(entry);
                        } catch (Exception ex) {
                            error = ex;
                            break failed;
                        }
                    }
                }
                try {
                    return report;
                } catch (Exception ex) {
                    error = ex;
                }
            }
            // Reached only when an Exception was caught above. The message is decoded, and the
            // exception's own getMessage is placed in a one-element format argument array.
            Object[] formatArgs = new Object[1];
            int[] encoded = {};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int length = 42 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeInto(encoded, length, out);
            String message = ((String) out[0]).intern();
            formatArgs[0] = error.getMessage();
            try {
                // The order is Throwable, boolean, String, Object[], matching the getMethod lookup
                // below; the same args are rebuilt on every failure.
                Object[] args = new Object[4];
                args[3] = formatArgs;
                args[2] = message;
                args[1] = false;
                args[0] = error;
                Object method = DynamicLoader.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) DynamicLoader.loadClass(TextUtils.getCapsMode("", 0, 0)
                            + 43, 5790 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (TextUtils.indexOf("", '0') + 1)))
                            .getMethod("", Throwable.class, boolean.class, String.class, Object[].class);
                    DynamicLoader.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, args);
                // After the failure is reported, the caller gets null, not a partial report.
                return null;
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
        } catch (Throwable undeclared) {
            // Anything still escaping, including Errors and checked throwables from the reflective
            // calls, goes through rethrow. It is thrown unchanged without being declared or
            // wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Maps a numeric sensor type to a label. Types 1 to 21 and 34 to 36 each get a run-time
     * decoded string, and some of these choose between two strings based on DeviceChecks. Every
     * other value is returned as its decimal text.
     */
    private static String typeName(int i) {
        switch (i) {
            case 1: {
                // For type 1 the key used depends on supportsStringType, so the same type can get
                // different labels on different devices.
                if (!DeviceChecks.supportsStringType()) {
                    int key = 45181 - TextUtils.getCapsMode("", 0, 0);
                    Object[] out = new Object[1];
                    decodeStringInto("", key, out);
                    return ((String) out[0]).intern();
                }
                int i1 = tick + 59;
                phase = i1 % 128;
                int i2 = i1 % 2;
                int key = TextUtils.lastIndexOf("", '0', 0) + 45182;
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 2: {
                int key = 55439 - TextUtils.getOffsetAfter("", 0);
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 3: {
                int[] encoded = {};
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int length = 27 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 4: {
                int[] encoded = {};
                int length = View.getDefaultSize(0, 0) + 24;
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 5: {
                int[] encoded = {};
                int length = 20 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 6: {
                int[] encoded = {};
                float pointLength = PointF.length(0.0F, 0.0F);
                int length = 23 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 7: {
                int[] encoded = {};
                int length = 25 - ImageFormat.getBitsPerPixel(0);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 8: {
                int[] encoded = {};
                int length = 24 - Gravity.getAbsoluteGravity(0, 0);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 9: {
                // Type 9 has three possible decodings: one when the device check fails, and
                // otherwise one of two picked by the parity of phase + 93.
                if (DeviceChecks.supportsStringType()) {
                    int i1 = phase + 93;
                    tick = i1 % 128;

                    if (i1 % 2 != 0) {
                        int[] encoded = {};
                        int length = 71 << View.getDefaultSize(0, 0);
                        Object[] out = new Object[1];
                        decodeInto(encoded, length, out);
                        return ((String) out[0]).intern();
                    }
                    int[] encoded = {};
                    int length = View.getDefaultSize(0, 0) + 22;
                    Object[] out = new Object[1];
                    decodeInto(encoded, length, out);
                    return ((String) out[0]).intern();
                }
                int[] encoded = {};
                float minVolume = AudioTrack.getMinVolume();
                int length = 22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 10: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int key = 9643 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                String name = ((String) out[0]).intern();
                int i2 = phase + 91;
                tick = i2 % 128;
                int i3 = i2 % 2;
                return name;
            }
            case 11: {
                int key = ExpandableListView.getPackedPositionGroup(0L) + 36709;
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 12: {
                int[] encoded = {};
                int length = 32 - TextUtils.getOffsetBefore("", 0);
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 13: {
                // As with type 9, type 13 first checks the device, then uses the counter's parity
                // to choose between two keys.
                if (DeviceChecks.supportsStringType()) {
                    int i1 = phase + 113;
                    tick = i1 % 128;

                    if (i1 % 2 != 0) {
                        int key = View.resolveSizeAndState(1, 1, 1) * 1180;
                        Object[] out = new Object[1];
                        decodeStringInto("", key, out);
                        return ((String) out[0]).intern();
                    }
                    int key = 9901 - View.resolveSizeAndState(0, 0, 0);
                    Object[] out = new Object[1];
                    decodeStringInto("", key, out);
                    return ((String) out[0]).intern();
                }
                int key = 9900 - (byte) KeyEvent.getModifierMetaStateMask();
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 14: {
                int key = 38351 - (ViewConfiguration.getTouchSlop() >> 8);
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 15: {
                if (DeviceChecks.supportsStringType()) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int key = 37832 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    Object[] out = new Object[1];
                    decodeStringInto("", key, out);
                    return ((String) out[0]).intern();
                }
                int key = 37831 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 16: {
                int key = View.MeasureSpec.makeMeasureSpec(0, 0) + 44963;
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 17: {
                int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9067;
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 18: {
                float pointLength = PointF.length(0.0F, 0.0F);
                int key = 1361 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 19: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int key = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 53196;
                Object[] out = new Object[1];
                decodeStringInto("", key, out);
                return ((String) out[0]).intern();
            }
            case 20: {
                if (DeviceChecks.supportsStringType()) {
                    int[] encoded = {};
                    int length = (ViewConfiguration.getScrollBarSize() >> 8) + 42;
                    Object[] out = new Object[1];
                    decodeInto(encoded, length, out);
                    return ((String) out[0]).intern();
                }
                int[] encoded = {};
                int length = KeyEvent.getDeadChar(0, 0) + 42;
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            case 21: {
                int[] encoded = {};
                int length = Color.red(0) + 25;
                Object[] out = new Object[1];
                decodeInto(encoded, length, out);
                return ((String) out[0]).intern();
            }
            // The inner switch covers the types above 21 that have labels. Its default catches
            // everything else, including 22 to 33 and negative values.
            default:
                switch (i) {
                    case 34: {
                        if (DeviceChecks.isSecondaryMode()) {
                            int key = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1733;
                            Object[] out = new Object[1];
                            decodeStringInto("", key, out);
                            return ((String) out[0]).intern();
                        }
                        int key = TextUtils.getOffsetBefore("", 0) + 1733;
                        Object[] out = new Object[1];
                        decodeStringInto("", key, out);
                        return ((String) out[0]).intern();
                    }
                    case 35: {
                        int key = (ViewConfiguration.getLongPressTimeout() >> 16) + 2351;
                        Object[] out = new Object[1];
                        decodeStringInto("", key, out);
                        return ((String) out[0]).intern();
                    }
                    case 36: {
                        if (!DeviceChecks.isTertiaryMode()) {
                            int key = 17657 - AndroidCharacter.getMirror('0');
                            Object[] out = new Object[1];
                            decodeStringInto("", key, out);
                            return ((String) out[0]).intern();
                        }
                        int key = 17609 - TextUtils.indexOf("", "");
                        Object[] out = new Object[1];
                        decodeStringInto("", key, out);
                        return ((String) out[0]).intern();
                    }
                    default:
                        // Unlisted types fall back to their number, for example 65536 becomes
                        // "65536", so the label is never null.
                        return String.valueOf(i);
                }
        }
    }

    // Decodes an XOR-masked string into out[0].
    private static void decodeStringInto(String encoded, int key, Object[] out) {
        // A null input has no characters, so source.length below throws NullPointerException;
        // callers must pass a non-null string.
        Object chars = encoded;
        if (encoded != null) {
            int i = guardCountB + 59;
            guardCountA = i % 128;
            if (i % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            chars = encoded.toCharArray();
        }
        char[] source = (char[]) chars;
        StreamCipherState state = new StreamCipherState();
        state.key = key;
        int length = source.length;
        // Each masked value is kept as a long so the XOR with the 64-bit mask and the index
        // product happens without losing bits before the final narrowing.
        long[] masked = new long[length];
        state.index = 0;
        while (state.index < source.length) {
            // Each character is XORed with index × key and with the fixed mask. The product is
            // formed in long because of the cast, so it does not wrap at 32 bits; for example,
            // index 3 with key 10 XORs in 30, and index 0 always XORs in zero, leaving only the
            // fixed mask.
            masked[state.index] = source[state.index]
                    ^ (long) state.index * state.key
                    ^ (streamKey ^ 0xc5ef7637e551601cL);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < source.length) {
            // Narrowing to char keeps only the low 16 bits, so only those bits of the mask and of
            // index × key affect the result.
            decoded[state.index] = (char) (int) masked[state.index];
            state.index++;
        }
        String result = new String(decoded);
        int i = guardCountB + 125;
        guardCountA = i % 128;
        int i1 = i % 2;
        // The result goes out through out[0] rather than a return value; callers read it back and
        // intern it.
        out[0] = result;
    }

    // Decodes a block-enciphered string of the given length into out[0].
    private static void decodeInto(int[] encoded, int length, Object[] out) {
        // The state holds the block halves and the current index into encoded.
        BlockCipherState state = new BlockCipherState();
        char[] block = new char[4];
        // Each int yields two 16-bit chars, so four ints give eight chars. The final String is cut
        // to the requested length.
        char[] decoded = new char[encoded.length * 2];
        int[] table = keyTable;
        // Unmasks a copy of keyTable; its length sets how many round keys are used.
        if (table != null) {
            int tableLength = table.length;
            int[] unmasked = new int[tableLength];
            int i1 = guardCountB + 43;
            guardCountA = i1 % 128;
            int i2 = i1 % 2;
            for (int i3 = 0; i3 < tableLength; i3++) {
                int i4 = guardCountA + 73;
                guardCountB = i4 % 128;
                int i5 = i4 % 2;
                // The int is widened to long, XORed with the long constant and narrowed back, so
                // only the constant's low 32 bits take effect.
                unmasked[i3] = (int) (table[i3] ^ 0xc4f116612d94f34bL);
            }
            table = unmasked;
        }
        // keys must have at least 18 entries, because rounds read keys[0] to keys[15] and the
        // whitening step reads keys[16] and keys[17].
        int keyCount = table.length;
        int[] keys = new int[keyCount];
        int[] source = keyTable;
        if (source != null) {
            int sourceLength = source.length;
            int[] unmaskedSource = new int[sourceLength];
            for (int i1 = 0; i1 < sourceLength; i1++) {
                unmaskedSource[i1] = (int) (source[i1] ^ 0xc4f116612d94f34bL);
            }
            source = unmaskedSource;
        }
        // Copies the unmasked words into keys, so scheduleKeys works on this per-call array and
        // never on keyTable.
        System.arraycopy(source, 0, keys, 0, keyCount);
        state.index = 0;
        // Takes two ints per block, so encoded must have an even length; an odd length makes
        // encoded[index + 1] throw ArrayIndexOutOfBoundsException on the last block.
        while (state.index < encoded.length) {
            // Splits each int into high and low 16-bit chars; the sums below put the same bits
            // back together as left and right halves.
            block[0] = (char) (encoded[state.index] >> 16);
            block[1] = (char) encoded[state.index];
            block[2] = (char) (encoded[state.index + 1] >> 16);
            block[3] = (char) encoded[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // keys is handed to scheduleKeys before and after each block. Because the same array
            // is reused, any change it makes carries over to the next block, so blocks must be
            // processed in order.
            BlockCipherState.scheduleKeys(keys);
            // Sixteen rounds: XOR the left half with the round key, mix it through roundFunction
            // into the right half, then swap the halves.
            for (int round = 0; round < 16; round++) {
                state.left ^= keys[round];
                state.right = BlockCipherState.roundFunction(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // Undoes the swap from the last round before the final two key words are applied.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            // keys[16] goes to the right half and keys[17] to the left half; swapping them would
            // give different output.
            state.right ^= keys[16];
            state.left ^= keys[17];
            int left = state.left;
            int right = state.right;
            // The unsigned shift >>> keeps the high char free of sign bits when the half is
            // negative.
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            BlockCipherState.scheduleKeys(keys);
            // index counts ints and advances by 2, so the block at index i fills chars 2i to 2i +
            // 3; for example, index 2 writes chars 4 to 7.
            decoded[state.index * 2] = block[0];
            decoded[state.index * 2 + 1] = block[1];
            decoded[state.index * 2 + 2] = block[2];
            decoded[state.index * 2 + 3] = block[3];
            state.index += 2;
        }
        // length must lie between 0 and encoded.length × 2, otherwise the String constructor
        // throws IndexOutOfBoundsException.
        out[0] = new String(decoded, 0, length);
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause.
     * The RuntimeException return type lets call sites write throw rethrow(x) so the compiler sees
     * the path end; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
