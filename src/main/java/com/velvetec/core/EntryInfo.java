/*
 * Keeps a string value, a long elapsed time and a map from string keys to string arrays, and
 * converts them to and from a JSONObject. toJson and fromJson get each JSON key name from
 * decodeString, which rebuilds a string from two key strings, a shift and a mask, then mixes in
 * static parts that initKeys sets once from the static initializer. entriesFor keeps only the map
 * keys named in a delimited string, while entriesExcluding drops those keys, and hasEntries
 * reports whether anything is left after excluding. When a JSON or filtering step fails, the
 * exception goes to a static method that is loaded by reflection and cached in
 * ReflectionHelper.methodCache, and is then rethrown unchecked through sneakyThrow. Every accessor
 * also advances a pair of shared static counters.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ReflectionHelper;
import com.velvetec.internal.DecodeState;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A final holder with no subclasses; instances are built by the constructor or by fromJson, and
 * all static state is shared by every instance.
 */
public final class EntryInfo {
    /**
     * decodeCursor and decodeFlip are read and written only inside decodeString, where each step
     * keeps them in 0..127 through % 128.
     */
    private static int decodeCursor;
    private static int decodeFlip = 1;
    /**
     * keyChar, count and bLong get their values in initKeys and are XORed into every character
     * that decodeString produces.
     */
    private static char keyChar;
    private static long count;
    /**
     * flipIndex and cursorA are shared by all instances; accessors and loops step one from the
     * other with % 128, so both stay in 0..127.
     */
    private static int flipIndex = 1;
    private static int bLong;
    private static int cursorA;
    /**
     * Written to JSON as a long and read back with getLong, so it keeps its full 64-bit range.
     */
    private long elapsed;
    /**
     * The constructor sets it to "", so getValue returns a non-null string until setValue or
     * fromJson stores something else.
     */
    private String value;
    /**
     * The constructor sets it to an empty HashMap; setEntries can replace it with any map, null
     * included, which is why toJson, entriesFor and entriesExcluding test it for null first.
     */
    private Map<String, String[]> entries;

    static {
        // initKeys must run before any decodeString call, because the decoder XORs in count, bLong
        // and keyChar.
        initKeys();
        android.os.Process.myTid();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getMaximumDrawingCacheSize();
        android.os.Process.myPid();
        ViewConfiguration.getMaximumFlingVelocity();
        ExpandableListView.getPackedPositionChild(0L);
        int flipCountA = flipIndex + 109;
        cursorA = flipCountA % 128;
        int i = flipCountA % 2;
    }

    /**
     * The map starts empty and mutable, and fromJson fills it in place through getEntries.
     */
    public EntryInfo() {
        value = "";

        entries = new HashMap<>();
    }

    /**
     * Returns the stored string and also advances the shared counters as a side effect.
     */
    public final String getValue() {
        int flipCountA = cursorA + 89;
        flipIndex = flipCountA % 128;
        if (flipCountA % 2 == 0) {
            throw null;
        }
        return value;
    }

    public final void setValue(String value) {
        int flipCountA = flipIndex + 9;
        cursorA = flipCountA % 128;
        int i = flipCountA % 2;
        this.value = value;
        int flipCountA2 = cursorA + 25;
        flipIndex = flipCountA2 % 128;
        if (flipCountA2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the stored elapsed value; the steps around it only update the shared counters.
     */
    public final long getElapsed() {
        int flipCountA = flipIndex + 11;
        cursorA = flipCountA % 128;
        int i = flipCountA % 2;
        long j = this.elapsed;
        int flipCountA2 = cursorA + 99;
        flipIndex = flipCountA2 % 128;
        if (flipCountA2 % 2 == 0) {
            throw null;
        }
        return j;
    }

    public final void setElapsed(long elapsed2) {
        int i = cursorA + 49;
        flipIndex = i % 128;
        int i1 = i % 2;
        this.elapsed = elapsed2;
        int i2 = flipIndex + 89;
        cursorA = i2 % 128;
        int i3 = i2 % 2;
    }

    public final Map<String, String[]> getEntries() {
        int flipCountA = cursorA + 23;
        flipIndex = flipCountA % 128;
        int i = flipCountA % 2;
        Map<String, String[]> result = entries;
        int flipCountA2 = flipIndex + 93;
        cursorA = flipCountA2 % 128;
        if (flipCountA2 % 2 != 0) {
            int i2 = 59 / 0;
        }
        return result;
    }

    /**
     * Stores the given map reference as is; later changes the caller makes to that map show up in
     * toJson and the filter methods.
     */
    public final void setEntries(Map<String, String[]> entries2) {
        // works on a local copy of the counter; the static one is left untouched
        int flip = flipIndex;
        int i = flip + 25;
        cursorA = i % 128;
        int i1 = i % 2;
        this.entries = entries2;
        if (i1 != 0) {
            throw null;
        }
        flip += 63;
        cursorA = flip % 128;
        if (flip % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Builds up to three fields: a nested object of arrays for the map, the string value and the
     * elapsed long. Any failure is reported through the cached reflective logger and then
     * rethrown.
     */
    public final JSONObject toJson() throws Exception {
        try {
            JSONObject obj = new JSONObject();
            try {
                // When the map is null, the nested object and its key are left out of the output
                // entirely.
                if (entries != null) {
                    JSONObject nested = new JSONObject();
                    // Visits keys in HashMap iteration order, so the order of keys in the nested
                    // JSON object is not fixed.
                    Iterator<String> iterator = entries.keySet().iterator();
                    while (iterator.hasNext()) {
                        int flipCountA = cursorA + 71;
                        flipIndex = flipCountA % 128;
                        int i = flipCountA % 2;
                        String k = iterator.next();
                        String[] v = entries.get(k);
                        // A key whose array is null is skipped, so it never appears in the nested
                        // object.
                        if (v != null) {
                            JSONArray array = new JSONArray();
                            for (String screen : v) {
                                array.put(screen);
                            }
                            // Each array keeps its element order; for example, {"a": ["x","y"]}
                            // becomes a JSONArray with "x" at index 0 and "y" at index 1 under
                            // "a".
                            nested.put(k, array);
                        }
                        int flipCountA2 = flipIndex + 57;
                        cursorA = flipCountA2 % 128;
                        int i2 = flipCountA2 % 2;
                    }
                    int resolveOpacity = Drawable.resolveOpacity(0, 0);
                    char c = (char) (TextUtils.indexOf("", '0', 0) + 1);
                    Object[] decoded = new Object[1];
                    decodeString("", resolveOpacity, "", "", c, decoded);
                    // The key name comes from decodeString; intern() makes equal names share one
                    // String instance.
                    obj.put(((String) decoded[0]).intern(), nested);
                }
                int mode = View.MeasureSpec.getMode(0);
                char c = (char) (android.os.Process.myTid() >> 22);
                Object[] decoded = new Object[1];
                decodeString("", mode, "", "", c, decoded);
                // In org.json, putting a null value removes the key, so a null value field is
                // simply absent from the output.
                obj.put(((String) decoded[0]).intern(), value);
                float minVolume = AudioTrack.getMinVolume();
                // Built from the same base constants (-716587118 and 48056) that fromJson uses for
                // the elapsed key, so writing and reading pass matching arguments to decodeString.
                int shift = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 716587118;
                char c1 = (char) (KeyEvent.normalizeMetaState(0) + 48056);
                Object[] decoded1 = new Object[1];
                decodeString("", shift, "", "", c1, decoded1);
                // The long is autoboxed and stored as a JSON number.
                obj.put(((String) decoded1[0]).intern(), elapsed);
                return obj;
            } catch (Exception e) {
                // report the failure through the reflectively loaded logger, then rethrow it
                Object[] details = new Object[1];
                // The log message is also produced by decodeString; the original exception's
                // message goes into the details array beside it.
                int shift = 1976266400 - ExpandableListView.getPackedPositionGroup(0L);
                char c = (char) (Color.red(0) + 34410);
                Object[] decoded = new Object[1];
                decodeString("", shift, "", "", c, decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] logArgs = {e, message, details};
                    // All four handlers in this class read and write the same cache key, so
                    // whichever fails first looks up the logging method and the others reuse it.
                    Object method = ReflectionHelper.methodCache.get(832676477);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // Loads a class through ReflectionHelper.loadClass with arguments folded
                        // from platform calls, then looks up a static method taking (Throwable,
                        // String, Object[]).
                        method = ((Class) ReflectionHelper.loadClass(44
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                5790 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) (KeyEvent.getMaxKeyCode() >> 16)))
                                .getMethod("", Throwable.class, String.class, Object[].class);
                        ReflectionHelper.methodCache.put(832676477, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable failure) {
                    // Method.invoke wraps errors from the target in an InvocationTargetException,
                    // so the cause is unwrapped and thrown instead of the wrapper.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // When logging succeeds, the original exception still propagates; the handler only
                // records it.
                throw e;
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves through sneakyThrow without being wrapped,
            // so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads each of the three fields only if its key is present, so a partial JSON object gives an
     * instance whose missing fields keep their constructor defaults.
     */
    public static EntryInfo fromJson(JSONObject json) throws Exception {
        try {
            EntryInfo info = new EntryInfo();
            try {
                int shift = -1 - MotionEvent.axisFromString("");
                char c = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                Object[] decoded = new Object[1];
                decodeString("", shift, "", "", c, decoded);
                // A missing value key leaves value as "", the default set by the constructor.
                if (json.has(((String) decoded[0]).intern())) {
                    int shift1 = AndroidCharacter.getMirror('0') - 48;
                    char c1 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                    Object[] decoded1 = new Object[1];
                    decodeString("", shift1, "", "", c1, decoded1);
                    // getString throws if the key holds JSON null; the catch below logs that and
                    // rethrows it.
                    info.setValue(json.getString(((String) decoded1[0]).intern()));
                }
                int shift2 = -716587118 - TextUtils.getCapsMode("", 0, 0);
                char c2 = (char) (48056 - TextUtils.indexOf("", ""));
                Object[] decoded2 = new Object[1];
                decodeString("", shift2, "", "", c2, decoded2);
                if (json.has(((String) decoded2[0]).intern())) {
                    float length = PointF.length(0.0F, 0.0F);
                    int shift3 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 716587118;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char c3 = (char) (48056
                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    Object[] decoded3 = new Object[1];
                    decodeString("", shift3, "", "", c3, decoded3);
                    // getLong accepts a JSON number or a numeric string; a value that cannot be
                    // converted throws and goes to the handler.
                    info.setElapsed(json.getLong(((String) decoded3[0]).intern()));
                }
                int mode = View.MeasureSpec.getMode(0);
                char c4 = (char) View.resolveSizeAndState(0, 0, 0);
                Object[] decoded4 = new Object[1];
                decodeString("", mode, "", "", c4, decoded4);
                if (json.has(((String) decoded4[0]).intern())) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int shift5 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
                    float length = PointF.length(0.0F, 0.0F);
                    char c5 = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    Object[] decoded5 = new Object[1];
                    decodeString("", shift5, "", "", c5, decoded5);
                    // The key must map to a JSON object; any other type makes getJSONObject throw.
                    JSONObject nested = json.getJSONObject(((String) decoded5[0]).intern());
                    Iterator<String> keys = nested.keys();
                    while (keys.hasNext()) {
                        int flipCountA = cursorA + 101;
                        flipIndex = flipCountA % 128;
                        String k = keys.next();
                        // getJSONArray throws when the member is missing or not an array.
                        JSONArray array = nested.getJSONArray(k);
                        if (flipCountA % 2 == 0) {
                            int i = 59 / 0;
                        }
                        if (array == null) {
                            continue;
                        }
                        // The array is sized to the JSON array's length and filled in order; each
                        // element is cast to String, so a number or nested value throws
                        // ClassCastException, which is caught below.
                        String[] v = new String[array.length()];
                        int i3 = 0;
                        while (i3 < array.length()) {
                            int flipCountA2 = cursorA + 109;
                            flipIndex = flipCountA2 % 128;
                            v[i3] = (String) array.get(i3);
                            if (flipCountA2 % 2 == 0) {
                                i3 += 99;
                            } else {
                                i3++;
                            }
                        }
                        // Writes into the map the constructor created, through the live reference
                        // that getEntries returns.
                        info.getEntries().put(k, v);
                    }
                }
                // The returned instance owns fresh state; nothing from the JSON object is shared
                // with it except the String elements themselves.
                return info;
            } catch (Exception e) {
                // report the failure through the reflectively loaded logger, then rethrow it
                Object[] details = new Object[1];
                int shift = -867569962 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                long uptimeMillis = SystemClock.uptimeMillis();
                char c = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 61991);
                Object[] decoded = new Object[1];
                decodeString("", shift, "", "", c, decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] logArgs = {e, message, details};
                    // Shares the cache slot with toJson's handler; the class lookup arguments here
                    // are computed from different platform calls.
                    Object method = ReflectionHelper.methodCache.get(832676477);
                    if (method == null) {
                        method = ((Class) ReflectionHelper.loadClass(43
                                - (ViewConfiguration.getTapTimeout() >> 16), 5790 - Color.argb(0, 0, 0, 0),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod("", Throwable.class, String.class, Object[].class);
                        ReflectionHelper.methodCache.put(832676477, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable failure) {
                    // Unwraps the target's exception from reflective invocation, just as in
                    // toJson.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // After logging, the original parse failure still reaches the caller through
                // sneakyThrow.
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true when at least one entry survives entriesExcluding with the given list; a null
     * map gives an empty result and so false.
     */
    public final boolean hasEntries(String toRemove) {
        int flipCountA = flipIndex + 1;
        cursorA = flipCountA % 128;
        int i = flipCountA % 2;
        Map<String, String[]> map = entriesExcluding(toRemove);
        if (i != 0) {
            map.isEmpty();
            ((Object) null).hashCode();
            throw null;
        }
        // With a null argument, entriesExcluding returns the whole map, so this check becomes
        // plain non-emptiness of the entries.
        if (!map.isEmpty()) {
            int flipCountA2 = flipIndex + 113;
            cursorA = flipCountA2 % 128;
            if (flipCountA2 % 2 != 0) {
                int i2 = 4 / 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps only the entries whose keys appear in the delimited list argument; values are the same
     * array references that the map holds.
     */
    public final Map<String, String[]> entriesFor(String toIgnore) {
        try {
            Map<String, String[]> info = new HashMap<>();
            try {
                // A null map gives an empty result map.
                if (entries != null) {
                    int i = flipIndex + 69;
                    int i1 = i % 128;
                    cursorA = i1;
                    if (i % 2 != 0) {
                        int i2 = 92 / 0;
                    }
                    // A null list gives an empty map here, while entriesExcluding gives the whole
                    // map for the same input.
                    if (toIgnore == null) {
                        i1 += 5;
                        flipIndex = i1 % 128;
                        int i2 = i1 % 2;
                        return info;
                    }
                    int shift = -69047751 - ExpandableListView.getPackedPositionType(0L);
                    char c = (char) (35215 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] decoded = new Object[1];
                    decodeString("", shift, "", "", c, decoded);
                    // Strips every occurrence of one decoded substring before splitting, so that
                    // text cannot end up inside a key token.
                    String trimmed = toIgnore.replace(((String) decoded[0]).intern(), "");
                    int shift1 = 1224108439 - TextUtils.getOffsetAfter("", 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Object[] decoded1 = new Object[1];
                    decodeString("", shift1, "", "",
                            (char) (42395 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            decoded1);
                    // String.split takes its argument as a regular expression and drops trailing
                    // empty tokens; for example, "a,b," split on "," gives ["a","b"].
                    List<String> asList = Arrays.asList(trimmed.split(((String) decoded1[0]).intern()));
                    // Keys are matched by exact equals against the token list, so a token with
                    // extra spaces matches nothing.
                    for (String k : entries.keySet()) {
                        if (asList.contains(k)) {
                            info.put(k, entries.get(k));
                        }
                    }
                }
            } catch (Exception e) {
                // report the failure through the reflectively loaded logger, then rethrow it
                Object[] details = new Object[1];
                int shift = android.os.Process.getThreadPriority(0) + 20 >> 6;
                char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                Object[] decoded = new Object[1];
                decodeString("", shift, "", "", c, decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] logArgs = {e, message, details};
                    // Uses the same cache slot as the other handlers; the lookup arguments come
                    // from yet another set of platform calls.
                    Object method = ReflectionHelper.methodCache.get(832676477);
                    if (method == null) {
                        int first = android.os.Process.getGidForName("") + 44;
                        int second = KeyEvent.getDeadChar(0, 0) + 5790;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = ((Class) ReflectionHelper.loadClass(first, second,
                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1)))
                                .getMethod("", Throwable.class, String.class, Object[].class);
                        ReflectionHelper.methodCache.put(832676477, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // The original failure propagates after logging.
                throw e;
            }
            int i = cursorA + 31;
            flipIndex = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            // The returned map is new, but its arrays are shared with the instance's map.
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The complement of entriesFor: it returns the entries whose keys are not in the delimited
     * list, built with near-identical strip and split arguments so both methods tokenize the list
     * the same way.
     */
    public final Map<String, String[]> entriesExcluding(String toIgnore) {
        try {
            Map<String, String[]> info = new HashMap<>();
            try {
                Map<String, String[]> all = this.entries;
                if (all != null) {
                    // With a null list this returns the instance's own map, not a copy, so callers
                    // who change the result change this object.
                    if (toIgnore == null) {
                        int i = cursorA + 115;
                        flipIndex = i % 128;
                        int i2 = i % 2;
                        return all;
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int shift = -69047752 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    char c = (char) (ExpandableListView.getPackedPositionType(0L) + 35216);
                    Object[] decoded = new Object[1];
                    decodeString("", shift, "", "", c, decoded);
                    // Same strip step as entriesFor: the decoded substring is removed from the
                    // list before splitting.
                    String trimmed = toIgnore.replace(((String) decoded[0]).intern(), "");
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int shift1 = 1224108438
                            + (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    char c1 = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 42394);
                    Object[] decoded1 = new Object[1];
                    decodeString("", shift1, "", "", c1, decoded1);
                    // Arrays.asList gives a fixed-size view that is used here only for contains
                    // lookups.
                    List<String> asList = Arrays.asList(trimmed.split(((String) decoded1[0]).intern()));
                    Iterator<String> iterator = this.entries.keySet().iterator();
                    while (iterator.hasNext()) {
                        int i = flipIndex + 11;
                        cursorA = i % 128;
                        int i1 = i % 2;
                        String k = iterator.next();
                        // Listed keys are skipped; every other key is copied into the result with
                        // its original array reference.
                        if (asList.contains(k)) {
                            continue;
                        }
                        int i3 = cursorA + 99;
                        flipIndex = i3 % 128;
                        if (i3 % 2 != 0) {
                            info.put(k, this.entries.get(k));
                            continue;
                        }
                        info.put(k, this.entries.get(k));
                        ((Object) null).hashCode();
                        throw null;
                    }
                }
            } catch (Exception e) {
                // report the failure through the reflectively loaded logger, then rethrow it
                Object[] details = new Object[1];
                int capsMode = TextUtils.getCapsMode("", 0, 0);
                char c = (char) (Color.rgb(0, 0, 0) + 16816392);
                Object[] decoded = new Object[1];
                decodeString("", capsMode, "", "", c, decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] logArgs = {e, message, details};
                    Object method = ReflectionHelper.methodCache.get(832676477);
                    if (method == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        method = ((Class) ReflectionHelper.loadClass((length > 0.0F ? 1
                                : length == 0.0F ? 0 : -1) + 43, 5789 - android.os.Process.getGidForName(""),
                                (char) ExpandableListView.getPackedPositionType(0L)))
                                .getMethod("", Throwable.class, String.class, Object[].class);
                        ReflectionHelper.methodCache.put(832676477, method);
                    }
                    ((Method) method).invoke(null, logArgs);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // The original failure propagates after logging.
                throw e;
            }
            int i = flipIndex + 41;
            cursorA = i % 128;
            int i1 = i % 2;
            // Returns a fresh map when the list was non-null; if the instance's map is null, this
            // is an empty map.
            return info;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string with the two keys and the static key parts; the result is stored in result[0].
    private static void decodeString(String secondKey, int shift, String encoded, String firstKey, char mask, Object[] result) {
        // Each key string is turned into a char array; the counter updates along the way only
        // touch decodeCursor and decodeFlip.
        char[] firstChars;
        if (firstKey != null) {
            int i = decodeFlip + 103;
            decodeCursor = i % 128;
            int i2 = i % 2;
            firstChars = firstKey.toCharArray();
        } else {
            firstChars = null;
        }
        char[] encodedChars;
        if (encoded != null) {
            int i = decodeCursor + 55;
            decodeFlip = i % 128;
            int i2 = i % 2;
            encodedChars = encoded.toCharArray();
            int i3 = decodeFlip + 11;
            decodeCursor = i3 % 128;
            int i4 = i3 % 2;
        } else {
            encodedChars = null;
        }
        char[] secondChars;
        if (secondKey != null) {
            int i = decodeFlip + 69;
            decodeCursor = i % 128;
            int i2 = i % 2;
            secondChars = secondKey.toCharArray();
        } else {
            secondChars = null;
        }
        // DecodeState carries the loop index and the last mixed value between the steps of each
        // iteration.
        DecodeState state = new DecodeState();
        // Both keys are copied before they are changed, so the callers' strings stay as they were;
        // the loop reads indices 0 to 3 of each copy, so each key needs at least four characters
        // whenever the encoded input is non-empty.
        int firstLength = firstChars.length;
        char[] k1d = new char[firstLength];
        int secondLength = secondChars.length;
        char[] k2d = new char[secondLength];
        System.arraycopy(firstChars, 0, k1d, 0, firstLength);
        System.arraycopy(secondChars, 0, k2d, 0, secondLength);
        // The mask changes the first key's first character and the shift changes the second key's
        // third character, so the same encoded text with different mask or shift gives different
        // output.
        k1d[0] ^= mask;
        k2d[2] += (char) shift;
        int length = encodedChars.length;
        char[] buffer = new char[length];
        state.index = 0;
        // Produces one output character for each encoded character, so the result always has the
        // same length as the encoded string.
        while (state.index < length) {
            int idx0 = (state.index + 2) % 4;
            int idx1 = (state.index + 3) % 4;
            // Mixes the slot index % 4 of the first key with the slot two ahead in the second key;
            // at index 0 that is slots 0 and 2, and the result is written to slot 3.
            state.value = (char) ((k1d[state.index % 4] * 32718 + k2d[idx0]) % 65535);
            k2d[idx1] = (char) ((k1d[idx1] * 32718 + k2d[idx0]) / 65535);
            // The rotating window of four slots means that each output character depends on all
            // the characters before it.
            k1d[idx1] = state.value;
            int position = state.index;
            char encodedChar = encodedChars[state.index];
            // XORs the mixed slot with the encoded character and with the three static parts from
            // initKeys, each first XORed with the same 64-bit constant; the final char cast keeps
            // only the low 16 bits.
            buffer[position] = (char) (int) (k1d[idx1] ^ encodedChar ^ (count ^ 0xbfe327ec0f5726f4L)
                    ^ (int) (bLong ^ 0xbfe327ec0f5726f4L) ^ (char) (int) (keyChar ^ 0xbfe327ec0f5726f4L));
            state.index++;
        }
        // The output goes back through the single-slot array, because the method returns nothing.
        result[0] = new String(buffer);
    }

    static void initKeys() {
        count = -888098268025954005L;
        bLong = 257369844;
        keyChar = '\u26f4';
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so any Throwable, checked
        // exceptions included, is thrown as is; the declared RuntimeException return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
