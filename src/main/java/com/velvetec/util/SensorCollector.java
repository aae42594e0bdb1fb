/*
 * Keeps one sample list per sensor type, fills that table from the object passed to loadSlots, and
 * feeds it from a single SensorEventListener while sensors are registered. The expected order of
 * calls is loadSlots, then startSensors, then stopSensors. loadSlots stores up to four lists keyed
 * by platform sensor type, startSensors obtains the SensorManager, builds the listener and
 * registers one sensor per stored list, and stopSensors unregisters that listener. Each incoming
 * event is routed by its sensor type to the matching list and wrapped in a SensorSample. Failures
 * are passed, with a decoded string and context values, to a static method that is resolved
 * through ReflectionCache and cached under an int key, and getLists exposes the stored lists in
 * key order.
 */
package com.velvetec.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionCache;
import com.velvetec.core.SensorSample;
import com.velvetec.core.SampleList;
import com.velvetec.internal.CharCursor;
import com.velvetec.internal.StringCursor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a container for sensor lists.
 */
public final class SensorCollector {
    /**
     * decodeCount and decodeParity are static counters advanced inside decodeString and
     * decodeChars. Every update stores a non-negative sum modulo 128, so both stay in 0..127. They
     * are shared by all instances and by every thread that calls in.
     */
    private static int decodeCount;
    private static int decodeParity = 1;
    /**
     * charKey is mixed into every character decodeChars produces, multiplied by that character's
     * position. stringKey is XORed with a fixed mask before both StringCursor.prepare and the
     * per-character loop of decodeString use it. Changing either value changes every string
     * decoded with it.
     */
    private static long charKey = -8963425931068466427L;
    private static long stringKey = -2231577908363425808L;
    /**
     * Most methods advance these static counters, each time as a non-negative sum taken modulo
     * 128, so they stay in 0..127. Several methods branch on the parity of such a sum, so the
     * branch taken depends on the calls made before, across all instances.
     */
    private static int flowCount;
    private static int flowState = 1;
    /**
     * decodeChars reads this table: character k of its result comes from entry offset plus k.
     */
    private static char[] encodedChars = {};

    /**
     * Keyed by platform sensor type: loadSlots writes keys 1, 4, 6 and 2. SparseArray keeps its
     * keys in ascending order, which fixes the order of the registration loop in startSensors and
     * of the list returned by getLists. The listener reads this same table on every event through
     * listsOf.
     */
    private final SparseArray<SampleList> lists = new SparseArray<>();
    /**
     * Set by startSensors from AppContextHolder.getService and null until then. While it is null,
     * stopSensors does nothing beyond its first reflective call.
     */
    private SensorManager sensorManager;
    /**
     * Only createListener assigns this, and startSensors calls it only after a SensorManager was
     * found. A second startSensors replaces the instance, and stopSensors unregisters whichever
     * instance the field holds at that moment.
     */
    private SensorEventListener listener = null;

    /**
     * Gives the sensor listener access to the configured sensor lists.
     */
    static SparseArray listsOf(SensorCollector collector) {
        // Static and package-visible so the anonymous listener, which holds the collector in a
        // local copy of this, can reach the private table. It returns the live SparseArray rather
        // than a copy, so lists stored later by loadSlots are seen by the next event.
        int i = flowCount + 37;
        flowState = i % 128;
        int i1 = i % 2;
        SparseArray<SampleList> lists = collector.lists;
        if (i1 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return lists;
    }

    /**
     * Create sensor listener.
     */
    private void createListener() {
        // The listener keeps this reference so that each event can look up the collector's table
        // through listsOf.
        SensorCollector collector = this;
        // Every call builds a fresh listener and overwrites the field. No sensor is registered
        // here; registration happens in the loop of startSensors.
        listener = new SensorEventListener() {
            private static int decodeCount;
            private static int decodeParity = 1;
            private static int flowState = 1;
            private static long stringKey = -1008245471644615773L;
            private static int flowCount;

            @Override
            public final void onSensorChanged(SensorEvent event) {
                // Any Throwable raised in the handler, including an exception rethrown from the
                // reporting call, leaves through sneakyThrow unchanged, although onSensorChanged
                // declares none.
                try {
                    // A null event skips all work and ends at the counter update after this block.
                    if (event != null) {
                        int i2 = flowCount + 85;
                        flowState = i2 % 128;
                        if (i2 % 2 == 0) {
                            Sensor sensor = event.sensor;
                            ((Object) null).hashCode();
                            throw null;
                        }
                        // Events without a sensor or without a values array are dropped. The
                        // lookup key is the sensor's type, the same int loadSlots used as key, so
                        // an accelerometer event (type 1) lands in the list stored by putSlot(1,
                        // ...).
                        if (event.sensor != null && event.values != null) {
                            try {
                                SampleList list = (SampleList) SensorCollector.listsOf(collector)
                                        .get(event.sensor.getType());
                                // A type with no stored list gets no sample, for example when its
                                // slot failed the count, frequency or compliance check. The return
                                // below ends the handler on this normal path.
                                if (list != null) {
                                    list.add(new SensorSample(event));
                                }
                                return;
                            } catch (Exception e) {
                                if (event.sensor.getName() != null) {
                                    int i3 = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    Object[] decoded = new Object[1];
                                    // These calls resolve to the listener's own decodeString and
                                    // stringKey, which shadow the collector's members of the same
                                    // names.
                                    decodeString("", i3, decoded);
                                    String s = ((String) decoded[0]).intern();
                                    Object[] args = {event.sensor.getName()};
                                    try {
                                        // The four entries match the parameter list looked up
                                        // below: the caught exception, false, the decoded string,
                                        // and the array of context values.
                                        Object[] logArgs = new Object[4];
                                        logArgs[3] = args;
                                        logArgs[2] = s;
                                        logArgs[1] = false;
                                        logArgs[0] = e;
                                        // The Method is looked up once and cached under this key.
                                        // Every reporting site in the collector uses the same key
                                        // and signature, so the first site to run fills the entry
                                        // and the others reuse that Method without calling
                                        // loadClass.
                                        Object method = ReflectionCache.methodCache.get(-1232323954);
                                        if (method == null) {
                                            int i4 = 43 - Color.alpha(0);
                                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                            method = ((Class) ReflectionCache.loadClass(i4,
                                                    5791 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                                    (char) TextUtils.getOffsetAfter("", 0)))
                                                    .getMethod("setX", Throwable.class, boolean.class, String.class,
                                                    Object[].class);
                                            ReflectionCache.methodCache.put(-1232323954, method);
                                        }
                                        ((Method) method).invoke(null, logArgs);
                                    } catch (Throwable e1) {
                                        // Method.invoke wraps an exception thrown by the invoked
                                        // method in an InvocationTargetException. Rethrowing its
                                        // cause surfaces the original exception. Reflection
                                        // failures that carry no cause, such as a missing method,
                                        // are rethrown as they are.
                                        Throwable cause = e1.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e1;
                                    }
                                    int i4 = flowState + 103;
                                    flowCount = i4 % 128;
                                    if (i4 % 2 != 0) {
                                        ((Object) null).hashCode();
                                        throw null;
                                    }
                                    return;
                                }
                                // Without a sensor name, the report carries the sensor type
                                // instead, boxed as an Integer.
                                int i3 = 1 - KeyEvent.normalizeMetaState(0);
                                Object[] decoded = new Object[1];
                                decodeString("", i3, decoded);
                                String s = ((String) decoded[0]).intern();
                                Object[] args = {event.sensor.getType()};
                                try {
                                    Object[] logArgs = new Object[4];
                                    logArgs[3] = args;
                                    logArgs[2] = s;
                                    logArgs[1] = false;
                                    logArgs[0] = e;
                                    // Same cache key as the name branch above, so a Method cached
                                    // by either branch serves both.
                                    Object method = ReflectionCache.methodCache.get(-1232323954);
                                    if (method == null) {
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                        method = ((Class) ReflectionCache.loadClass(44 - (currentThreadTimeMillis < -1L
                                                ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                                5789 - (packedPositionForChild < 0L ? -1
                                                : packedPositionForChild == 0L ? 0 : 1),
                                                (char) TextUtils.indexOf("", "", 0)))
                                                .getMethod("setX", Throwable.class, boolean.class, String.class,
                                                Object[].class);
                                        ReflectionCache.methodCache.put(-1232323954, method);
                                    }
                                    ((Method) method).invoke(null, logArgs);
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                                int i4 = flowState + 105;
                                flowCount = i4 % 128;
                                if (i4 % 2 != 0) {
                                    ((Object) null).hashCode();
                                    throw null;
                                }
                                return;
                            }
                        }
                    }
                    int i2 = flowCount + 107;
                    flowState = i2 % 128;
                    if (i2 % 2 == 0) {
                        throw null;
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Decodes an obfuscated string into out[0].
             */
            private static void decodeString(String s, int i, Object[] out) {
                // The collector's decodeString follows the same steps, but this copy uses the
                // listener's own stringKey and counters.
                Object o = s;
                if (s != null) {
                    int i1 = decodeParity + 51;
                    decodeCount = i1 % 128;
                    int i2 = i1 % 2;
                    o = s.toCharArray();
                }
                char[] cs = (char[]) o;
                StringCursor cursor = new StringCursor();
                // StringCursor.prepare builds the working array from the masked key, the input
                // characters and the int argument. Its first four characters act as a rotating key
                // and are not part of the result.
                char[] cs1 = StringCursor.prepare(stringKey ^ 0xfd2d512a23d846b8L, cs, i);
                // Starting at index 4 leaves the four key characters unmodified, so every later
                // position combines with an original key character.
                cursor.index = 4;
                int i1 = decodeCount + 119;
                decodeParity = i1 % 128;
                int i2 = i1 % 2;
                while (cursor.index < cs1.length) {
                    int i3 = decodeParity + 117;
                    decodeCount = i3 % 128;
                    int i4 = i3 % 2;
                    cursor.offset = cursor.index - 4;
                    // Each character from index 4 on is XORed with one of the first four (index
                    // modulo 4), and also with its distance from index 4 times the masked key. The
                    // result is then narrowed to a char, so only the low 16 bits of that product
                    // matter. For example, index 6 combines with cs1[2] and with 2 times the key.
                    cs1[cursor.index] = (char) (int) (cs1[cursor.index] ^ cs1[cursor.index % 4]
                            ^ cursor.offset * (stringKey ^ 0xfd2d512a23d846b8L));
                    cursor.index++;
                }
                // The result skips the four key characters. A prepared array of exactly four gives
                // an empty string, and a shorter one makes the String constructor throw.
                out[0] = new String(cs1, 4, cs1.length - 4);
            }

            @Override
            public final void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Accuracy changes are ignored; only the shared counters move.
                int i1 = flowCount + 125;
                flowState = i1 % 128;
                int i2 = i1 % 2;
            }

            // The unchecked cast to T lets a checked Throwable escape a method that cannot declare
            // it. Callers write throw sneakyThrow(...) so the compiler sees the statement end
            // abruptly, and the method itself never returns.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        int i = flowCount + 79;
        flowState = i % 128;
        if (i % 2 == 0) {
            int i1 = 56 / 0;
        }
    }

    /**
     * Add a sensor list to the sensor client.
     */
    private void putSlot(int sensorType, String name, float threshold, long frequency, int count, boolean compliance) {
        // Works on a local copy of the static flowCount, so the increment below changes only the
        // local value and flowState. The static field is written again at the end, from flowState.
        int flowCount = SensorCollector.flowCount;
        int i2 = flowCount + 93;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // A slot is stored only when compliance is true and both count and frequency are positive.
        // Otherwise nothing is written, and any list already stored for that type is kept. For
        // example, count 0 with frequency 50 leaves the table unchanged.
        if (compliance) {
            flowCount++;
            flowState = flowCount % 128;
            if (flowCount % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (count > 0 && frequency > 0L) {
                // SparseArray.put replaces an existing entry, so calling loadSlots twice leaves
                // the latest accepted settings for each type.
                lists.put(sensorType, new SampleList(sensorType, name, threshold, frequency, count));
            }
        }
        int i3 = flowState + 101;
        SensorCollector.flowCount = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Add a callback sensor list to the sensor client.
     */
    private void putCallbackSlot(String name, long frequency, int count, boolean compliance,
            SampleList.Transform callback, SampleList.MovementFilter bounds) {
        int i1 = flowState + 87;
        flowCount = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        // Same acceptance rule as putSlot, but no threshold is taken. The list instead carries the
        // given transform and movement filter.
        if (compliance && count > 0 && frequency > 0L) {
            // The key is always 6, the platform's pressure sensor type, whatever the caller
            // supplies.
            lists.put(6, new SampleList(6, name, frequency, count, callback, bounds));
            int i2 = flowCount + 87;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    /**
     * Load the sensors reported by the sensor client.
     */
    public final void loadSlots(Object sensors) {
        // All four slots are read in one pass from no-argument accessors on sensors, found by
        // reflection. Any Exception on the way stops the pass and falls through to the report at
        // the end. Slots stored before the failure stay stored, and later ones are not read.
        // Errors, which are not Exceptions, leave through sneakyThrow.
        try {
            int i = flowState + 89;
            flowCount = i % 128;
            int i1 = i % 2;
            Exception e;
            // Breaking out of either the failed or the reading label leads to the same report
            // after the blocks. Only the fully successful path returns from inside.
            failed: {
                String s;
                try {
                    int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                    Object[] decoded = new Object[1];
                    // Name of the first slot, decoded before any accessor is called; a failure
                    // here skips all four slots.
                    decodeString("", packedPositionGroup, decoded);
                    s = ((String) decoded[0]).intern();
                } catch (Exception e1) {
                    e = e1;
                    break failed;
                }
                reading: {
                    float floatValue;
                    // First group, read in this order: threshold as Float, frequency as Integer
                    // widened to long, count as Integer, compliance as Boolean. A null return
                    // fails unboxing and a value of another type fails the cast; both count as
                    // Exceptions and end the pass.
                    try {
                        Object method = ReflectionCache.methodCache.get(2141391607);
                        if (method == null) {
                            // A null parameter-type array asks getMethod for the public
                            // no-argument method of that name. The result is cached, so the lookup
                            // runs once per key for the life of the process.
                            method = ((Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0) + 48,
                                    764 - Color.argb(0, 0, 0, 0),
                                    (char) (47041 - (ViewConfiguration.getScrollDefaultDelay() >> 16))))
                                    .getMethod("onRebind", null);
                            ReflectionCache.methodCache.put(2141391607, method);
                        }
                        floatValue = (Float) ((Method) method).invoke(sensors, null);
                    } catch (Throwable e1) {
                        // The cause is rethrown so the catch below sees the accessor's own
                        // exception. An Error is not an Exception, so it escapes this handler and
                        // leaves loadSlots through sneakyThrow.
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Exception e2) {
                            e = e2;
                            break reading;
                        }
                    }
                    long l;
                    try {
                        Object method = ReflectionCache.methodCache.get(141149670);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(48 - KeyEvent.getDeadChar(0, 0),
                                    764 - Drawable.resolveOpacity(0, 0),
                                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 47041)))
                                    .getMethod("setAllowedHandwritingDelegatorPackage", null);
                            ReflectionCache.methodCache.put(141149670, method);
                        }
                        // The Integer result is widened to long because putSlot takes the
                        // frequency as a long.
                        l = ((Integer) ((Method) method).invoke(sensors, null)).intValue();
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Exception e2) {
                            e = e2;
                            break reading;
                        }
                    }
                    int intValue;
                    try {
                        Object method = ReflectionCache.methodCache.get(1236977040);
                        if (method == null) {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionCache.loadClass((packedPositionForGroup < 0L ? -1
                                    : packedPositionForGroup == 0L ? 0 : 1) + 48,
                                    765 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47041)))
                                    .getMethod("GeofencingClient", null);
                            ReflectionCache.methodCache.put(1236977040, method);
                        }
                        intValue = (Integer) ((Method) method).invoke(sensors, null);
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Exception e2) {
                            e = e2;
                            break reading;
                        }
                    }
                    boolean booleanValue;
                    try {
                        Object method = ReflectionCache.methodCache.get(628663642);
                        if (method == null) {
                            int i2 = 48 - (ViewConfiguration.getEdgeSlop() >> 16);
                            int i3 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 764;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) ReflectionCache.loadClass(i2, i3,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 47040)))
                                    .getMethod("setBackgroundResource", null);
                            ReflectionCache.methodCache.put(628663642, method);
                        }
                        booleanValue = (Boolean) ((Method) method).invoke(sensors, null);
                    } catch (Throwable e1) {
                        try {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Exception e2) {
                            e = e2;
                            break reading;
                        }
                    }
                    try {
                        // Type 1 is the platform's accelerometer type; putSlot applies the
                        // compliance, count and frequency checks.
                        putSlot(1, s, floatValue, l, intValue, booleanValue);
                        float length = PointF.length(0.0F, 0.0F);
                        int i2 = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char c = (char) (17914 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        int i3 = View.resolveSize(0, 0) + 9;
                        Object[] decoded = new Object[1];
                        // Name of the second slot, taken from the character table.
                        decodeChars(i2, c, i3, decoded);
                        String s1 = ((String) decoded[0]).intern();
                        float floatValue1;
                        // Second group, with the same four values in the same order, for type 4.
                        // Failures from here on are caught by the single handler after the last
                        // slot, not per accessor.
                        try {
                            Object method = ReflectionCache.methodCache.get(559861219);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(View.getDefaultSize(0, 0) + 48,
                                        764 - TextUtils.getCapsMode("", 0, 0),
                                        (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 47041)))
                                        .getMethod("setClipBounds", null);
                                ReflectionCache.methodCache.put(559861219, method);
                            }
                            floatValue1 = (Float) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        long l1;
                        try {
                            Object method = ReflectionCache.methodCache.get(-505448420);
                            if (method == null) {
                                int i4 = 48 - View.MeasureSpec.getMode(0);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) ReflectionCache.loadClass(i4,
                                        764 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        (char) (47041 - View.getDefaultSize(0, 0))))
                                        .getMethod("getWorkInfosLiveData", null);
                                ReflectionCache.methodCache.put(-505448420, method);
                            }
                            l1 = ((Integer) ((Method) method).invoke(sensors, null)).intValue();
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int intValue1;
                        try {
                            Object method = ReflectionCache.methodCache.get(744089824);
                            if (method == null) {
                                int i4 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 48;
                                long uptimeMillis1 = SystemClock.uptimeMillis();
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) ReflectionCache.loadClass(i4,
                                        (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 763,
                                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                        + 47040))).getMethod("getSentFromUid", null);
                                ReflectionCache.methodCache.put(744089824, method);
                            }
                            intValue1 = (Integer) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        boolean booleanValue1;
                        try {
                            Object method = ReflectionCache.methodCache.get(-1714750278);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.loadClass(48
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        764 - View.MeasureSpec.getSize(0),
                                        (char) (47041 - TextUtils.getOffsetAfter("", 0))))
                                        .getMethod("setOnCapturedPointerListener", null);
                                ReflectionCache.methodCache.put(-1714750278, method);
                            }
                            booleanValue1 = (Boolean) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // Type 4 is the platform's gyroscope type.
                        putSlot(4, s1, floatValue1, l1, intValue1, booleanValue1);
                        int i4 = 9 - (android.os.Process.myPid() >> 22);
                        char c1 = (char) TextUtils.indexOf("", "");
                        int i5 = 9 - Color.red(0);
                        Object[] decoded1 = new Object[1];
                        decodeChars(i4, c1, i5, decoded1);
                        // Name of the slot stored under key 6.
                        String s2 = ((String) decoded1[0]).intern();
                        // This slot reads frequency, count and compliance but no threshold. The
                        // two floats read after them feed SampleList.movementFilter instead.
                        long l2;
                        try {
                            Object method = ReflectionCache.methodCache.get(330908433);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0)
                                        + 48, TextUtils.getTrimmedLength("") + 764,
                                        (char) (47040 - MotionEvent.axisFromString(""))))
                                        .getMethod("getExternalMediaDirs", null);
                                ReflectionCache.methodCache.put(330908433, method);
                            }
                            l2 = ((Integer) ((Method) method).invoke(sensors, null)).intValue();
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int intValue2;
                        try {
                            Object method = ReflectionCache.methodCache.get(1871378590);
                            if (method == null) {
                                int i6 = 47 - TextUtils.lastIndexOf("", '0', 0);
                                int i7 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 764;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) ReflectionCache.loadClass(i6, i7,
                                        (char) (47042
                                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                                        .getMethod("setTitle", null);
                                ReflectionCache.methodCache.put(1871378590, method);
                            }
                            intValue2 = (Integer) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        boolean booleanValue2;
                        try {
                            Object method = ReflectionCache.methodCache.get(1226298415);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(Color.rgb(0, 0, 0) + 16777264,
                                        android.os.Process.getGidForName("") + 765,
                                        (char) (View.combineMeasuredStates(0, 0) + 47041)))
                                        .getMethod("getExternalCacheDirs", null);
                                ReflectionCache.methodCache.put(1226298415, method);
                            }
                            booleanValue2 = (Boolean) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // The transform is fetched before the filter bounds are read; if reading
                        // the bounds fails, the transform is dropped along with the rest of the
                        // slot.
                        SampleList.Transform callback = SampleList.altitudeTransform();
                        float floatValue2;
                        try {
                            Object method = ReflectionCache.methodCache.get(1582341148);
                            if (method == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) ReflectionCache.loadClass(49
                                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        ImageFormat.getBitsPerPixel(0) + 765,
                                        (char) (47041 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
                                        .getMethod("setPointerIcon", null);
                                ReflectionCache.methodCache.put(1582341148, method);
                            }
                            floatValue2 = (Float) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        float floatValue3;
                        try {
                            Object method = ReflectionCache.methodCache.get(-1053667497);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(47 - MotionEvent.axisFromString(""),
                                        763 - TextUtils.lastIndexOf("", '0'),
                                        (char) (Gravity.getAbsoluteGravity(0, 0) + 47041))).getMethod("getView", null);
                                ReflectionCache.methodCache.put(-1053667497, method);
                            }
                            floatValue3 = (Float) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // Stored under key 6 only if compliance holds and both count and frequency
                        // are positive.
                        putCallbackSlot(s2, l2, intValue2, booleanValue2, callback,
                                SampleList.movementFilter(floatValue2, floatValue3));
                        int i6 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 18;
                        char c2 = (char) (View.resolveSizeAndState(0, 0, 0) + 31403);
                        int i7 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 12;
                        Object[] decoded2 = new Object[1];
                        decodeChars(i6, c2, i7, decoded2);
                        // Name of the last slot, stored under type 2.
                        String s3 = ((String) decoded2[0]).intern();
                        float floatValue4;
                        try {
                            Object method = ReflectionCache.methodCache.get(1775296227);
                            if (method == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) ReflectionCache.loadClass(49
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        763 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        (char) (TextUtils.indexOf("", "", 0, 0) + 47041)))
                                        .getMethod("CombineContinuationsWorker", null);
                                ReflectionCache.methodCache.put(1775296227, method);
                            }
                            floatValue4 = (Float) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        long l3;
                        try {
                            Object method = ReflectionCache.methodCache.get(-2024219100);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(Color.rgb(0, 0, 0) + 16777264,
                                        KeyEvent.normalizeMetaState(0) + 764,
                                        (char) (47041 - (ViewConfiguration.getDoubleTapTimeout() >> 16))))
                                        .getMethod("setAlpha", null);
                                ReflectionCache.methodCache.put(-2024219100, method);
                            }
                            l3 = ((Integer) ((Method) method).invoke(sensors, null)).intValue();
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int intValue3;
                        try {
                            Object method = ReflectionCache.methodCache.get(1874680045);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(47 - ImageFormat.getBitsPerPixel(0),
                                        764 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) (47041 - View.getDefaultSize(0, 0))))
                                        .getMethod("setAccessibilityTraversalBefore", null);
                                ReflectionCache.methodCache.put(1874680045, method);
                            }
                            intValue3 = (Integer) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        boolean booleanValue3;
                        try {
                            Object method = ReflectionCache.methodCache.get(342188184);
                            if (method == null) {
                                int i8 = (ViewConfiguration.getScrollBarSize() >> 8) + 48;
                                int i9 = 764 - View.MeasureSpec.getMode(0);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) ReflectionCache.loadClass(i8, i9,
                                        (char) (47042
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                        .getMethod("setTextDirection", null);
                                ReflectionCache.methodCache.put(342188184, method);
                            }
                            booleanValue3 = (Boolean) ((Method) method).invoke(sensors, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        // Type 2 is the platform's magnetic field type. Reaching the return below
                        // means all sixteen reads succeeded, whether or not each slot passed its
                        // checks.
                        putSlot(2, s3, floatValue4, l3, intValue3, booleanValue3);
                    } catch (Exception e1) {
                        e = e1;
                        break reading;
                    }
                    int i2 = flowCount + 19;
                    flowState = i2 % 128;
                    if (i2 % 2 == 0) {
                        throw null;
                    }
                    return;
                }
            }
            // Shared failure path for loadSlots: it reports the caught exception with a decoded
            // string and an empty context array.
            int i2 = ExpandableListView.getPackedPositionChild(0L) + 1;
            Object[] decoded = new Object[1];
            decodeString("", i2, decoded);
            String s = ((String) decoded[0]).intern();
            Object[] args = new Object[0];
            try {
                Object[] logArgs = new Object[4];
                logArgs[3] = args;
                logArgs[2] = s;
                logArgs[1] = false;
                logArgs[0] = e;
                Object method = ReflectionCache.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass(42 - TextUtils.indexOf("", '0', 0, 0),
                            5789 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ReflectionCache.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, logArgs);
                // After a successful report the method returns normally. An exception from the
                // report itself is unwrapped and rethrown to the caller.
                return;
            } catch (Throwable e1) {
                Throwable cause = e1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e1;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Start listening to the configured sensors.
     */
    public final void startSensors() {
        // The steps run in this order: a reflective call with a decoded string, the SensorManager
        // lookup, listener creation, then one registration per stored list. The outcomes are a
        // normal return after every list was attempted; the no-manager path, which marks every
        // list; or a report of an unexpected Exception at the end.
        try {
            int i = flowState + 85;
            flowCount = i % 128;
            int i1 = i % 2;
            Exception e;
            failed: {
                noManager: {
                    int i2;
                    try {
                        int i3 = TextUtils.indexOf("", "") + 30;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char c = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                        int i4 = Gravity.getAbsoluteGravity(0, 0) + 28;
                        Object[] decoded = new Object[1];
                        decodeChars(i3, c, i4, decoded);
                        String s = ((String) decoded[0]).intern();
                        try {
                            // isNeedRetry is invoked as a static method (null target) with the
                            // decoded string as its only argument, and its result is not used.
                            Object[] args = {s};
                            Object method = ReflectionCache.methodCache.get(1175808230);
                            if (method == null) {
                                int i5 = 43 - (KeyEvent.getMaxKeyCode() >> 16);
                                int i6 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 5790;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                method = ((Class) ReflectionCache.loadClass(i5, i6,
                                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)))
                                        .getMethod("isNeedRetry", String.class);
                                ReflectionCache.methodCache.put(1175808230, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        int i5 = android.os.Process.getThreadPriority(0) + 20 >> 6;
                        Object[] serviceName = new Object[1];
                        decodeString("", i5, serviceName);
                        // The manager comes from AppContextHolder.getService with a decoded
                        // service name. A null result skips listener creation, takes the noManager
                        // path and leaves sensorManager null.
                        if ((sensorManager = (SensorManager) AppContextHolder.getService(((String) serviceName[0])
                                .intern())) == null) {
                            break noManager;
                        }
                        // The listener exists only after a manager was found, so stopSensors never
                        // finds a listener without a manager.
                        createListener();
                        i2 = 0;
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                    // The loop walks the SparseArray by index, in ascending key order. An
                    // Exception outside the per-sensor try breaks to the shared report and leaves
                    // the remaining lists unregistered.
                    while (true) {
                        try {
                            if (i2 >= lists.size()) {
                                return;
                            }
                        } catch (Exception e1) {
                            e = e1;
                            break;
                        }
                        int i3 = flowCount + 47;
                        flowState = i3 % 128;
                        int i4 = i3 % 2;
                        try {
                            SampleList list = lists.valueAt(i2);
                            try {
                                // list.mode is passed as the sensor type. A device without that
                                // sensor yields null, and the list gets emptyFlag 203 instead of a
                                // registration.
                                Sensor sensor = sensorManager.getDefaultSensor(list.mode);
                                if (sensor == null) {
                                    list.emptyFlag = 203;
                                } else {
                                    // The sampling period is given in microseconds: 1000000
                                    // divided by list.timestamp in long arithmetic, then narrowed
                                    // to int. A timestamp of 50 gives 20000, and 3 gives 333333
                                    // after truncation. A timestamp of 0 throws
                                    // ArithmeticException, which the catch below handles.
                                    sensorManager.registerListener(listener, sensor,
                                            (int) (1000000L / list.timestamp));
                                }
                            } catch (Exception e1) {
                                // A failure for one sensor is reported with that list's label and
                                // marks the list with emptyFlag 204; the loop then goes on to the
                                // next list.
                                int i5 = TextUtils.indexOf("", "") + 91;
                                char c = (char) (android.os.Process.myPid() >> 22);
                                int i6 = 32 - TextUtils.lastIndexOf("", '0', 0, 0);
                                Object[] decoded = new Object[1];
                                decodeChars(i5, c, i6, decoded);
                                String s = ((String) decoded[0]).intern();
                                Object[] args = {list.label};
                                try {
                                    Object[] logArgs = new Object[4];
                                    logArgs[3] = args;
                                    logArgs[2] = s;
                                    logArgs[1] = false;
                                    logArgs[0] = e1;
                                    Object method = ReflectionCache.methodCache.get(-1232323954);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.loadClass(42
                                                - TextUtils.lastIndexOf("", '0', 0, 0),
                                                TextUtils.getCapsMode("", 0, 0) + 5790,
                                                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                                .getMethod("setX", Throwable.class, boolean.class, String.class,
                                                Object[].class);
                                        ReflectionCache.methodCache.put(-1232323954, method);
                                    }
                                    ((Method) method).invoke(null, logArgs);
                                } catch (Throwable e2) {
                                    Throwable cause = e2.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e2;
                                }
                                // Set only after the report returned. If the report throws, the
                                // outer catch takes over and ends the loop, leaving this flag
                                // unchanged.
                                list.emptyFlag = 204;
                            }
                            i2++;
                        } catch (Exception e1) {
                            e = e1;
                            break;
                        }
                    }
                    break failed;
                }
                // The noManager path passes one of two decoded strings, chosen by the parity of
                // the counter sum, to the single-String setX overload. It then marks every list
                // with emptyFlag 204, because no sensor can be registered.
                int i2 = flowCount + 9;
                flowState = i2 % 128;
                int i3 = i2 % 2;
                try {
                    if (i3 == 0) {
                        int i4 = TextUtils.indexOf("", '.', 0) * 5;
                        android.os.Process.getGidForName("");
                        int i5 = 81 >> TextUtils.indexOf("", "", 0, 0);
                        Object[] decoded = new Object[1];
                        decodeChars(i4, (char) 0, i5, decoded);
                        String s = ((String) decoded[0]).intern();
                        try {
                            Object[] args = {s};
                            Object method = ReflectionCache.methodCache.get(-2037345944);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(43
                                        - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                        5790 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) Color.green(0)))
                                        .getMethod("setX", String.class);
                                ReflectionCache.methodCache.put(-2037345944, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    } else {
                        int i4 = 57 - TextUtils.indexOf("", '0', 0);
                        char c = (char) (android.os.Process.getGidForName("") + 1);
                        int i5 = TextUtils.indexOf("", "", 0, 0) + 33;
                        Object[] decoded = new Object[1];
                        decodeChars(i4, c, i5, decoded);
                        String s = ((String) decoded[0]).intern();
                        try {
                            Object[] args = {s};
                            Object method = ReflectionCache.methodCache.get(-2037345944);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getTouchSlop() >> 8)
                                        + 43, TextUtils.getOffsetAfter("", 0) + 5790,
                                        (char) Gravity.getAbsoluteGravity(0, 0))).getMethod("setX", String.class);
                                ReflectionCache.methodCache.put(-2037345944, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                    }
                    // Marks each stored list. With an empty table nothing is marked and the method
                    // still returns.
                    for (int i4 = 0; i4 < lists.size(); i4++) {
                        lists.valueAt(i4).emptyFlag = 204;
                    }
                    return;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            // Shared failure path for startSensors: it reports the exception with a decoded string
            // and an empty context array, then returns normally.
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int i2 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 124;
            char c = (char) (KeyEvent.getMaxKeyCode() >> 16);
            int i3 = Color.green(0) + 38;
            Object[] decoded = new Object[1];
            decodeChars(i2, c, i3, decoded);
            String s = ((String) decoded[0]).intern();
            Object[] args = new Object[0];
            try {
                Object[] logArgs = new Object[4];
                logArgs[3] = args;
                logArgs[2] = s;
                logArgs[1] = false;
                logArgs[0] = e;
                Object method = ReflectionCache.methodCache.get(-1232323954);
                if (method == null) {
                    int i4 = KeyEvent.keyCodeFromString("") + 43;
                    int i5 = 5790 - View.MeasureSpec.getMode(0);
                    float length = PointF.length(0.0F, 0.0F);
                    method = ((Class) ReflectionCache.loadClass(i4, i5,
                            (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ReflectionCache.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, logArgs);
                return;
            } catch (Throwable e1) {
                Throwable cause = e1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e1;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stop any active sensor operations.
     */
    public final void stopSensors() {
        try {
            // Starts with the same static isNeedRetry call as startSensors, under the same cache
            // key but with its own decoded string, before looking at the manager.
            int i = android.os.Process.myTid() >> 22;
            Object[] decoded = new Object[1];
            decodeString("", i, decoded);
            String s = ((String) decoded[0]).intern();
            try {
                Object[] args = {s};
                Object method = ReflectionCache.methodCache.get(1175808230);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 43,
                            Gravity.getAbsoluteGravity(0, 0) + 5790, (char) (-1 - TextUtils.indexOf("", '0', 0))))
                            .getMethod("isNeedRetry", String.class);
                    ReflectionCache.methodCache.put(1175808230, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Exception e;
            failed: {
                SensorManager manager;
                try {
                    manager = sensorManager;
                } catch (Exception e1) {
                    e = e1;
                    break failed;
                }
                // Without a manager nothing was registered, so the method returns after the call
                // above.
                if (manager != null) {
                    int i1 = flowCount + 111;
                    flowState = i1 % 128;
                    int i2 = i1 % 2;
                    unregistered: {
                        try {
                            if (i2 != 0) {
                                // unregisterListener with only a listener removes it from every
                                // sensor it was registered for, so one call undoes all
                                // registrations made by the loop in startSensors.
                                manager.unregisterListener(listener);
                                break unregistered;
                            }
                            manager.unregisterListener(listener);
                        } catch (Exception e1) {
                            e = e1;
                            break failed;
                        }
                        try {
                            try {
                                int i3 = 10 / 0;
                            } catch (Exception e1) {
                                e = e1;
                                break failed;
                            }
                        } catch (Throwable e1) {
                            throw e1;
                        }
                    }
                    int i3 = flowCount + 61;
                    flowState = i3 % 128;
                    int i4 = i3 % 2;
                }
                return;
            }
            // Failure path for stopSensors: it reports the exception with a decoded string and no
            // context values.
            int i1 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 162;
            char c = (char) (49164 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
            int i2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 39;
            Object[] decoded1 = new Object[1];
            decodeChars(i1, c, i2, decoded1);
            String s1 = ((String) decoded1[0]).intern();
            Object[] args = new Object[0];
            try {
                Object[] logArgs = new Object[4];
                logArgs[3] = args;
                logArgs[2] = s1;
                logArgs[1] = false;
                logArgs[0] = e;
                Object method = ReflectionCache.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass(43
                            - (ViewConfiguration.getPressedStateDuration() >> 16), TextUtils.indexOf("", '0') + 5791,
                            (char) Gravity.getAbsoluteGravity(0, 0)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ReflectionCache.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, logArgs);
                return;
            } catch (Throwable e1) {
                Throwable cause = e1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e1;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Get the list of sensor lists configured in this client.
     */
    public final List<SampleList> getLists() {
        // Returns a new ArrayList on each call, so callers may add or remove entries freely. The
        // SampleList objects inside are the same instances the listener fills. Order follows
        // ascending sensor type, for example 1, 2, 4, 6 when all four slots were accepted, not the
        // store order 1, 4, 6, 2. An empty table gives an empty list.
        ArrayList<SampleList> lists = new ArrayList<>();
        int i = flowCount + 59;
        flowState = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        while (i2 < this.lists.size()) {
            lists.add(this.lists.valueAt(i2));
            i2++;
            int i3 = flowState + 55;
            flowCount = i3 % 128;
            int i4 = i3 % 2;
        }
        return lists;
    }

    /**
     * Decodes an obfuscated string into out[0].
     */
    private static void decodeString(String s, int i, Object[] out) {
        // Used by the collector's own methods, keyed by the collector's stringKey and counters;
        // the listener holds a separate copy with its own key.
        Object o = s;
        int i1 = decodeParity + 121;
        decodeCount = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        if (s != null) {
            o = s.toCharArray();
            int i2 = decodeCount + 125;
            decodeParity = i2 % 128;
            int i3 = i2 % 2;
        }
        char[] cs = (char[]) o;
        StringCursor cursor = new StringCursor();
        // The masked key is computed twice, here and in the loop, from the same static field, so
        // both uses see one value.
        char[] cs1 = StringCursor.prepare(stringKey ^ 0xfd2d512a23d846b8L, cs, i);
        cursor.index = 4;
        while (cursor.index < cs1.length) {
            int i2 = decodeParity + 33;
            decodeCount = i2 % 128;
            int i3 = i2 % 2;
            cursor.offset = cursor.index - 4;
            cs1[cursor.index] = (char) (int) (cs1[cursor.index] ^ cs1[cursor.index % 4]
                    ^ cursor.offset * (stringKey ^ 0xfd2d512a23d846b8L));
            cursor.index++;
        }
        // As in the listener's copy, the four leading key characters are left out of the returned
        // string.
        out[0] = new String(cs1, 4, cs1.length - 4);
    }

    /**
     * Decodes length characters of the encoded table, starting at offset, into out[0].
     */
    private static void decodeChars(int offset, char c, int length, Object[] out) {
        // Produces exactly length characters, reading encodedChars from offset to offset plus
        // length minus one. Offset plus length must not exceed the table's length, or the first
        // loop throws ArrayIndexOutOfBoundsException. A length of 0 gives an empty string.
        CharCursor cursor = new CharCursor();
        long[] ls = new long[length];
        cursor.index = 0;
        int i2 = decodeParity + 101;
        decodeCount = i2 % 128;
        while (true) {
            int i3 = i2 % 2;
            if (cursor.index >= length) {
                break;
            }
            // Character k is the table entry XORed with a fixed mask and narrowed, then XORed with
            // k times the mask XOR charKey, and with c. With k equal to 0 the position term
            // vanishes, so the first character depends only on the entry, the mask and c.
            ls[cursor.index] = (char) (int) (encodedChars[cursor.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ cursor.index * (0x9b29ddfdb0a623d5L ^ charKey) ^ c;
            cursor.index++;
            i2 = decodeParity + 47;
            decodeCount = i2 % 128;
        }
        char[] cs = new char[length];
        cursor.index = 0;
        while (cursor.index < length) {
            int i3 = decodeParity + 111;
            decodeCount = i3 % 128;
            int i4 = i3 % 2;
            // Narrowing each long to char keeps only its low 16 bits, which is why the long
            // intermediate values can exceed the char range.
            cs[cursor.index] = (char) (int) ls[cursor.index];
            cursor.index++;
        }
        out[0] = new String(cs);
    }

    /**
     * Same unchecked-cast rethrow as the listener's copy; loadSlots, startSensors and stopSensors
     * use it to pass any Throwable, checked or not, to their caller unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
