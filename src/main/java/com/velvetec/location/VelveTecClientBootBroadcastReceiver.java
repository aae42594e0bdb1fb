/*
 * Parses delimited location sentences into a LocationData object by picking a parser from the
 * sentence's first field. The static block registers five AnyClient parsers in an
 * insertion-ordered map, each keyed by a string built by decryptString. parse checks a prefix,
 * splits the text, uppercases the first field and hands the pieces to the matching parser. The
 * parsers read fields by index, share readLatitude, readLongitude and isFieldEmpty, and call
 * setters on LocationData. The latitude and longitude helpers return Float.MAX_VALUE to signal
 * failure, and callers test for it before storing anything.
 */
package com.velvetec.location;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定位字符串解析
 */
public final class VelveTecClientBootBroadcastReceiver {
    /**
     * nextState and prevState are read and written only inside decryptString, which advances them
     * modulo 128 on each character step and before reversing.
     */
    private static int nextState;
    private static int prevState = 1;
    /**
     * mark and cursor are updated in turn by the static helpers, always kept in the range 0 to 127
     * by the modulo.
     */
    private static int mark;
    /**
     * Mixed into every character that decryptString builds, so it must be set by initKey before
     * the first string is built.
     */
    private static int key;
    /**
     * Keys are the interned type strings built in the static block; lookups in parse and
     * isSupported use the uppercased first field, so a match is exact and case-sensitive on the
     * key side.
     */
    private static final Map<String, AnyClient> clients;
    private static int cursor;

    /**
     * 注册支持的解析器
     */
    static {
        cursor = 1;
        // Runs before any decryptString call below, because each built key depends on key; with
        // key still 0 every registered name would come out different.
        initKey();
        clients = new LinkedHashMap<>();

        // Each of the five blocks computes shift, offset and length from platform calls and passes
        // them with an empty source to decryptString; the interned result becomes the map key for
        // one parser.
        int shift = (ViewConfiguration.getPressedStateDuration() >> 16) + 5;
        float complexToFloat = TypedValue.complexToFloat(0);
        int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 208;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5;
        Object[] result = new Object[1];
        decryptString(true, shift, "", offset, length, result);
        // put replaces any earlier entry, so if two blocks built the same key only the later
        // parser would stay registered.
        clients.put(((String) result[0]).intern(), new LocationParser10());

        shift = 5 - Color.red(0);
        offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 210;
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        length = (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1) + 5;
        Object[] result2 = new Object[1];
        decryptString(true, shift, "", offset, length, result2);
        clients.put(((String) result2[0]).intern(), new LocationParser6());

        shift = 4 - (byte) KeyEvent.getModifierMetaStateMask();
        offset = 211 - (ViewConfiguration.getPressedStateDuration() >> 16);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        length = 6 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] result3 = new Object[1];
        decryptString(true, shift, "", offset, length, result3);
        clients.put(((String) result3[0]).intern(), new LocationParser9());

        shift = 2 - MotionEvent.axisFromString("");
        offset = ExpandableListView.getPackedPositionGroup(0L) + 215;
        length = 6 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] result4 = new Object[1];
        decryptString(true, shift, "", offset, length, result4);
        clients.put(((String) result4[0]).intern(), new AltitudeParser());

        long elapsedRealtime = SystemClock.elapsedRealtime();
        shift = 5 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        offset = 214 - Drawable.resolveOpacity(0, 0);
        length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 6;
        Object[] result5 = new Object[1];
        decryptString(true, shift, "", offset, length, result5);
        clients.put(((String) result5[0]).intern(), new SpeedParser());

        // Only advances cursor; parity is computed and not used.
        int counter = mark + 109;
        cursor = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Delegates to parseLongitude and passes back its value unchanged, including the
     * Float.MAX_VALUE failure sentinel.
     */
    static float readLongitude(String longitude, String longitudeCol) {
        int counter = mark + 63;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            parseLongitude(longitude, longitudeCol);
            throw null;
        }
        return parseLongitude(longitude, longitudeCol);
    }

    /**
     * Delegates to isEmpty, so a null field counts as empty as well as a zero-length one.
     */
    static boolean isFieldEmpty(String string) {
        int counter = cursor + 55;
        mark = counter % 128;
        int parity = counter % 2;
        boolean empty = isEmpty(string);
        if (parity != 0) {
            int failure = 51 / 0;
        }
        return empty;
    }

    /**
     * Delegates to parseLatitude and passes back its value unchanged, including the
     * Float.MAX_VALUE failure sentinel.
     */
    static float readLatitude(String latitude, String latitudeCol) {
        int counter = mark + 25;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            parseLatitude(latitude, latitudeCol);
            throw null;
        }
        return parseLatitude(latitude, latitudeCol);
    }

    /**
     * 判断字符串首字段是否为已注册的解析类型
     */
    public static boolean isSupported(String supportedClient) {
        int counter = mark + 29;
        cursor = counter % 128;
        if (counter % 2 == 0) {
            TextUtils.isEmpty(supportedClient);
            throw null;
        }
        // Null or empty input is rejected here, before split could be called on null.
        if (TextUtils.isEmpty(supportedClient)) {
            int counter2 = cursor + 77;
            mark = counter2 % 128;
            if (counter2 % 2 != 0) {
                throw null;
            }
            return false;
        }
        int shift = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
        int offset = 187 - (ViewConfiguration.getTapTimeout() >> 16);
        int length = 1 - View.MeasureSpec.getSize(0);
        Object[] objArray = new Object[1];
        decryptString(true, shift, "", offset, length, objArray);
        // String.split treats the built string as a regular expression, and the same arguments as
        // in parse are used, so both split sentences identically.
        String[] strings = supportedClient.split(((String) objArray[0]).intern());
        // Only the first field is checked, after uppercasing, so a lowercase type still matches;
        // unlike parse, the prefix is not required here.
        if (strings.length > 0 && clients.containsKey(strings[0].toUpperCase())) {
            int current = mark;
            int counter3 = current + 67;
            cursor = counter3 % 128;
            int parity3 = counter3 % 2;
            int counter4 = current + 69;
            cursor = counter4 % 128;
            int parity4 = counter4 % 2;
            return true;
        }
        return false;
    }

    /**
     * 纬度解析
     *
     * @param latitude    Latitude
     * @param latitudeCol 半球标识
     * @return float 纬度，解析失败时为 Float.MAX_VALUE
     */
    private static float parseLatitude(String latitude, String latitudeCol) {
        int counter = cursor + 67;
        mark = counter % 128;
        int parity = counter % 2;
        float lat;
        boolean negative;
        try {
            // The first two characters are whole degrees and the rest are minutes: "3150.5" gives
            // 31 + 50.5 / 60 = 31.8417. A string shorter than two characters throws and is caught
            // below.
            lat = Float.parseFloat(latitude.substring(2)) / 60.0F + Float.parseFloat(latitude.substring(0, 2));
            int shift = View.resolveSizeAndState(0, 0, 0) + 1;
            int offset = 226 - Color.argb(0, 0, 0, 0);
            int length = 1 - (ViewConfiguration.getTouchSlop() >> 8);
            Object[] objArray = new Object[1];
            decryptString(true, shift, "", offset, length, objArray);
            // The result is negated when the hemisphere field starts with the built string; a null
            // hemisphere field throws inside the try and ends in the sentinel.
            negative = latitudeCol.startsWith(((String) objArray[0]).intern());
        } catch (Exception e) {
            // Any failure, whether a bad number, a short string or a null argument, maps to
            // Float.MAX_VALUE, which callers compare with >=.
            return Float.MAX_VALUE;
        }
        if (negative) {
            int counter2 = cursor + 21;
            mark = counter2 % 128;
            int parity2 = counter2 % 2;
            return -lat;
        }
        return lat;
    }

    /**
     * 经度解析
     *
     * @param longitude    Longitude
     * @param longitudeCol 半球标识
     * @return float 经度，解析失败时为 Float.MAX_VALUE
     */
    private static float parseLongitude(String longitude, String longitudeCol) {
        int counter = mark + 41;
        cursor = counter % 128;
        int parity = counter % 2;
        float lon;
        boolean negative;
        try {
            // Longitude uses three degree digits: "12130.0" gives 121 + 30.0 / 60 = 121.5.
            lon = Float.parseFloat(longitude.substring(3)) / 60.0F + Float.parseFloat(longitude.substring(0, 3));
            int shift = 1 - Drawable.resolveOpacity(0, 0);
            int offset = 230 - (android.os.Process.myTid() >> 22);
            int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
            Object[] objArray = new Object[1];
            // fromStart is false here, so the built string is rotated but not reversed.
            decryptString(false, shift, "", offset, length, objArray);
            negative = longitudeCol.startsWith(((String) objArray[0]).intern());
        } catch (Exception e) {
            return Float.MAX_VALUE;
        }
        if (negative) {
            int counter2 = cursor + 31;
            mark = counter2 % 128;
            int parity2 = counter2 % 2;
            return -lon;
        }
        return lon;
    }

    /**
     * 解析定位字符串
     *
     * @param nmeaString 定位字符串
     * @param data       解析结果对象
     * @return 是否解析成功
     */
    public static boolean parse(String nmeaString, LocationData data) {
        int counter = cursor + 47;
        mark = counter % 128;
        int parity = counter % 2;
        // Stays false when the prefix does not match, the type is unknown, the parser rejects the
        // fields or a number fails to parse.
        boolean parsed = false;
        int shift = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
        int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 179;
        int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
        Object[] prefix = new Object[1];
        decryptString(false, shift, "", offset, length, prefix);
        // nmeaString is used outside any try block, so a null sentence throws from here instead of
        // returning false.
        if (nmeaString.startsWith(((String) prefix[0]).intern())) {
            int shift2 = TextUtils.indexOf("", "") + 1;
            int offset2 = 187 - View.combineMeasuredStates(0, 0);
            int length2 = 1 - Color.argb(0, 0, 0, 0);
            Object[] separator = new Object[1];
            decryptString(true, shift2, "", offset2, length2, separator);
            String[] strings = nmeaString.split(((String) separator[0]).intern());
            // split drops trailing empty strings, so input made only of separators yields an empty
            // array and ends the parse early, without finishUpdate.
            if (strings.length == 0) {
                return false;
            }
            String type = strings[0].toUpperCase();
            Map<String, AnyClient> map = clients;
            // An unknown type skips the parser but still reaches finishUpdate below.
            if (map.containsKey(type)) {
                try {
                    // A NumberFormatException thrown partway leaves parsed false, but setters that
                    // already ran on data keep their values.
                    parsed = map.get(type).parse(strings, data);
                } catch (NumberFormatException e) {
                    // a corrupted numeric field: the sentence is not parsed
                }
                int counter2 = mark + 77;
                cursor = counter2 % 128;
                int parity2 = counter2 % 2;
            }
            // Called whenever the prefix matched and at least one field came out of the split,
            // whether or not parsing succeeded.
            data.finishUpdate();
        }
        return parsed;
    }

    /**
     * 判断字符串是否为空
     *
     * @param string 字符串
     * @return boolean 是否为空
     */
    private static boolean isEmpty(String string) {
        int counter = cursor + 59;
        mark = counter % 128;
        if (counter % 2 != 0) {
            TextUtils.isEmpty(string);
            ((Object) null).hashCode();
            throw null;
        }
        // TextUtils.isEmpty is true for null and for a zero-length string; a string of spaces is
        // not empty.
        boolean empty = TextUtils.isEmpty(string);
        int counter2 = mark + 97;
        cursor = counter2 % 128;
        int parity = counter2 % 2;
        return empty;
    }

    /**
     * Builds multiplier2 characters from filePath, each shifted by offset and by a value derived
     * from key, then rotates them left by multiplier and reverses them when fromStart is set; the
     * resulting String is written to results[0].
     */
    private static void decryptString(boolean fromStart, int multiplier, String filePath, int offset, int multiplier2, Object[] results) {
        char[] $filePath = null;
        if (filePath != null) {
            $filePath = filePath.toCharArray();
        }
        DecodeState state = new DecodeState();
        char[] results1 = new char[multiplier2];
        state.index = 0;
        while (state.index < multiplier2) {
            int counter = prevState + 35;
            nextState = counter % 128;
            int parity = counter % 2;
            state.current = $filePath[state.index];
            // The cast to char wraps the sum modulo 65536, so the arithmetic never overflows into
            // a wider value.
            results1[state.index] = (char) (state.current + offset);
            results1[state.index] = (char) (results1[state.index] - (int) (key ^ 0x855fcffe0e3e31b3L));
            state.index++;
        }
        // 循环左移 multiplier 位
        if (multiplier > 0) {
            // Left rotation by shift: for "abcde" with shift 2, temp[0..2) goes to the tail and
            // temp[2..5) to the head, giving "cdeab"; shift must not exceed multiplier2 or
            // arraycopy throws.
            state.shift = multiplier;
            char[] temp = new char[multiplier2];
            System.arraycopy(results1, 0, temp, 0, multiplier2);
            System.arraycopy(temp, 0, results1, multiplier2 - state.shift, state.shift);
            System.arraycopy(temp, state.shift, results1, 0, multiplier2 - state.shift);
        }
        // 反转字符顺序
        if (fromStart) {
            // The counter's parity picks a start index of 0 or 1 for the reversal loop.
            int counter = nextState + 65;
            prevState = counter % 128;
            char[] reversed;
            if (counter % 2 == 0) {
                reversed = new char[multiplier2];
                state.index = 1;
            } else {
                reversed = new char[multiplier2];
                state.index = 0;
            }
            while (state.index < multiplier2) {
                // Mirror copy: for "abc", index 0 takes 'c', 1 takes 'b' and 2 takes 'a'.
                reversed[state.index] = results1[multiplier2 - state.index - 1];
                state.index++;
            }
            results1 = reversed;
        }
        results[0] = new String(results1);
    }

    /**
     * Sets the value that decryptString mixes into every character; the static block calls it
     * before building any key.
     */
    static void initKey() {
        key = 238956860;
    }

    /**
     * 按字段解析定位字符串，供{@link #parse}调用
     */
    public interface AnyClient {
        /**
         * 解析定位字符串
         *
         * @param strings 定位数组字符串
         * @param data    结果对象
         * @return 是否解析成功
         */
        boolean parse(String[] strings, LocationData data);
    }

    /**
     * 时间、经纬度、定位质量及海拔解析器，至少10个字段
     */
    static final class LocationParser10 implements AnyClient {
        /**
         * The private constructor means only the outer class creates instances, once each, in its
         * static block.
         */
        private LocationParser10() {}

        @Override
        public final boolean parse(String[] strings, LocationData data) {
            // Needs at least ten fields: 1 time, 2 and 3 latitude and hemisphere, 4 and 5
            // longitude and hemisphere, 6 fix quality, 9 altitude; fields 7 and 8 are not checked.
            if (strings.length >= 10 && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[1])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[2])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[3])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[4])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[5])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[6])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[9])) {
                float lat = VelveTecClientBootBroadcastReceiver.readLatitude(strings[2], strings[3]);
                // Float.MAX_VALUE is the largest finite float, so >= is true only for the failure
                // sentinel or infinity.
                if (lat >= Float.MAX_VALUE) {
                    return false;
                }
                float lng = VelveTecClientBootBroadcastReceiver.readLongitude(strings[4], strings[5]);
                if (lng >= Float.MAX_VALUE) {
                    return false;
                }
                // Position is stored before time, quality and altitude are parsed, so a bad number
                // in those later fields leaves the new position in data while parse reports
                // failure.
                data.setLatitude(lat);
                data.setLongitude(lng);
                data.setTime(Float.parseFloat(strings[1]));
                data.setFixQuality(Integer.parseInt(strings[6]));
                data.setAltitude(Float.parseFloat(strings[9]));
                return true;
            }
            return false;
        }
    }

    /**
     * 经纬度及时间解析器，至少6个字段
     */
    static final class LocationParser6 implements AnyClient {
        private LocationParser6() {}

        @Override
        public final boolean parse(String[] strings, LocationData data) {
            // Needs at least six fields: 1 and 2 latitude and hemisphere, 3 and 4 longitude and
            // hemisphere, and time last at index 5.
            if (strings.length >= 6 && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[1])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[2])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[3])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[4])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[5])) {
                float lat = VelveTecClientBootBroadcastReceiver.readLatitude(strings[1], strings[2]);
                if (lat >= Float.MAX_VALUE) {
                    return false;
                }
                float lng = VelveTecClientBootBroadcastReceiver.readLongitude(strings[3], strings[4]);
                if (lng >= Float.MAX_VALUE) {
                    return false;
                }
                data.setLatitude(lat);
                data.setLongitude(lng);
                // Time comes after the position here, unlike the other position parsers, and it
                // throws after latitude and longitude are already stored if it is not a number.
                data.setTime(Float.parseFloat(strings[5]));
                return true;
            }
            return false;
        }
    }

    /**
     * 时间、经纬度、速度及方向解析器，至少9个字段
     */
    static final class LocationParser9 implements AnyClient {
        private LocationParser9() {}

        @Override
        public final boolean parse(String[] strings, LocationData data) {
            // Needs at least nine fields; field 2 is skipped, position is in 3 to 6, time in 1,
            // speed in 7 and bearing in 8.
            if (strings.length >= 9 && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[1])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[3])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[4])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[5])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[6])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[7])
                    && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[8])) {
                float lat = VelveTecClientBootBroadcastReceiver.readLatitude(strings[3], strings[4]);
                if (lat >= Float.MAX_VALUE) {
                    return false;
                }
                float lng = VelveTecClientBootBroadcastReceiver.readLongitude(strings[5], strings[6]);
                if (lng >= Float.MAX_VALUE) {
                    return false;
                }
                data.setLatitude(lat);
                data.setLongitude(lng);
                data.setTime(Float.parseFloat(strings[1]));
                // Speed and bearing are stored as parsed, with no unit conversion or range check.
                data.setSpeed(Float.parseFloat(strings[7]));
                data.setBearing(Float.parseFloat(strings[8]));
                return true;
            }
            return false;
        }
    }

    /**
     * Reads only field 1 as altitude, so a sentence needs at least two fields and everything after
     * field 1 is ignored.
     */
    static final class AltitudeParser
            implements AnyClient {
        private AltitudeParser() {}

        @Override
        public final boolean parse(String[] strings, LocationData data) {
            if (strings.length >= 2 && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[1])) {
                data.setAltitude(Float.parseFloat(strings[1]));
                return true;
            }
            return false;
        }
    }

    /**
     * Reads only field 3 as speed; fields 1 and 2 are neither checked nor read, so at least four
     * fields are needed.
     */
    static final class SpeedParser
            implements AnyClient {
        private SpeedParser() {}

        @Override
        public final boolean parse(String[] strings, LocationData data) {
            if (strings.length >= 4 && !VelveTecClientBootBroadcastReceiver.isFieldEmpty(strings[3])) {
                // A non-numeric speed throws NumberFormatException, which parse catches, leaving
                // data unchanged for this sentence.
                data.setSpeed(Float.parseFloat(strings[3]));
                return true;
            }
            return false;
        }
    }
}
