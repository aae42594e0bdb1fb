/*
 * Holds twelve string values, each read and written through its own getter and setter, and turns
 * them into a JSONObject under twelve keys that decodeString produces at runtime. Each accessor
 * and toJson also updates one or both of two static counters, counter and savedCounter. Every
 * instance shares these counters, so their values depend on the order of all accessor calls across
 * all instances. The static initializer sets up the decoder table before it seeds counter. If
 * building the JSON fails, the exception message goes to a static method found by reflection
 * through ClassLookup, and the exception is then rethrown.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassLookup;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Declared final, so no subclass can override the accessors or toJson. Apart from the twelve
 * values, all state is static and shared by every instance.
 */
public final class StringFieldRecord {

    // State of the string decoder
    private static int decoderCounter;
    private static int decoderCarry = 1;

    // Control-flow counters
    private static int savedCounter = 1;
    private static long decoderKey;
    /**
     * Holds the characters the decoder reads; initializeStatics assigns it in the static
     * initializer before any other static work runs.
     */
    private static char[] decoderTable;
    /**
     * Works as a pair with savedCounter. Each accessor reads one of them, adds a fixed positive
     * constant and stores the sum modulo 128 in one of the two. Both start non-negative, so both
     * stay between 0 and 127.
     */
    private static int counter;

    /**
     * Every value starts as the empty string, so a new record has all twelve entries present in
     * toJson until a setter stores null.
     */
    private String value1 = "";
    private String value2 = "";
    private String value3 = "";
    private String value4 = "";
    private String value5 = "";
    private String value6 = "";
    private String value7 = "";
    private String value8 = "";
    private String value9 = "";
    private String value10 = "";
    private String value11 = "";
    private String value12 = "";

    static {
        // Runs first so decoderTable is assigned before the counter arithmetic at the end of this
        // block.
        initializeStatics();
        // The results of these platform calls are discarded; none of them feeds the counter update
        // that closes the block.
        View.MeasureSpec.getSize(0);
        KeyEvent.getDeadChar(0, 0);
        AudioTrack.getMaxVolume();
        Color.argb(0, 0, 0, 0);
        View.combineMeasuredStates(0, 0);
        SystemClock.elapsedRealtime();
        ViewConfiguration.getScrollDefaultDelay();
        AndroidCharacter.getMirror('0');
        AudioTrack.getMaxVolume();
        ImageFormat.getBitsPerPixel(0);
        AndroidCharacter.getMirror('0');
        Color.green(0);
        Color.blue(0);
        TextUtils.getCapsMode("", 0, 0);
        TextUtils.indexOf("", '0');
        View.MeasureSpec.getMode(0);
        AndroidCharacter.getMirror('0');
        ExpandableListView.getPackedPositionType(0L);
        TextUtils.lastIndexOf("", '0', 0);
        View.combineMeasuredStates(0, 0);
        View.MeasureSpec.getSize(0);
        View.resolveSize(0, 0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        android.os.Process.myPid();
        ViewConfiguration.getTapTimeout();
        Color.rgb(0, 0, 0);
        SystemClock.elapsedRealtime();
        ViewConfiguration.getScrollBarFadeDuration();
        TextUtils.indexOf("", '0', 0);
        ViewConfiguration.getScrollBarFadeDuration();
        android.os.Process.myTid();
        TextUtils.lastIndexOf("", '0', 0);
        ViewConfiguration.getZoomControlsTimeout();
        Gravity.getAbsoluteGravity(0, 0);
        View.MeasureSpec.getSize(0);
        AndroidCharacter.getMirror('0');
        // savedCounter still holds its initial 1, so step is 48 and counter starts at 48.
        // savedCounter stays 1 until the first accessor call changes it.
        int step = savedCounter + 47;
        counter = step % 128;
        int parity = step % 2;
    }

    public final String getValue1() {
        // With savedCounter at 1, step is 80 and counter becomes 80. nextStep is then 155, which
        // leaves savedCounter at 27. The returned value is the field read between the two updates.
        int step = savedCounter + 79;
        int current = counter = step % 128;
        int parity = step % 2;
        String value = this.value1;
        int nextStep = current + 75;
        savedCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    /**
     * Stores the argument as given, including null. For example, counter 48 gives step 125, so
     * savedCounter becomes 125 and counter then becomes (125 + 43) mod 128 = 40.
     */
    public final void setValue1(String value1) {
        int step = counter + 77;
        int current = savedCounter = step % 128;
        int parity = step % 2;
        this.value1 = value1;
        int nextStep = current + 43;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    public final String getValue2() {
        // Both updates write savedCounter from the same counter snapshot, so the second overwrites
        // the first. With counter 48, savedCounter ends at 101 (48 + 53), not 7 (135 mod 128).
        int current = counter;
        int step = current + 87;
        savedCounter = step % 128;
        int parity = step % 2;
        String value = this.value2;
        int nextStep = current + 53;
        savedCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setValue2(String value2) {
        int step = counter + 109;
        int current = savedCounter = step % 128;
        int parity = step % 2;
        this.value2 = value2;
        int nextStep = current + 39;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads counter and writes only savedCounter. The second update adds 37 to the counter
     * snapshot, not to step, so counter 48 leaves savedCounter at 85.
     */
    public final String getValue5() {
        int current = counter;
        int step = current + 33;
        savedCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String value = this.value5;
        current += 37;
        savedCounter = current % 128;
        int parity = current % 2;
        return value;
    }

    public final void setValue5(String value5) {
        // Unlike setValue1, this reads savedCounter and writes counter first. savedCounter 1 gives
        // counter 72, and savedCounter then becomes (72 + 49) mod 128 = 121.
        int step = savedCounter + 71;
        int current = counter = step % 128;
        int parity = step % 2;
        this.value5 = value5;
        int nextStep = current + 49;
        savedCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    public final String getValue6() {
        // With counter 48, savedCounter becomes 99 and counter then becomes (99 + 45) mod 128 =
        // 16.
        int step = counter + 51;
        int current = savedCounter = step % 128;
        int parity = step % 2;
        String value = this.value6;
        int nextStep = current + 45;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int zero = 69 / 0;
        }
        return value;
    }

    public final void setValue6(String value6) {
        // Only counter is updated here; savedCounter keeps its value. For example, savedCounter 1
        // makes counter 100.
        int step = savedCounter + 99;
        counter = step % 128;
        int parity = step % 2;
        this.value6 = value6;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    public final String getValue7() {
        // Writes counter from savedCounter and leaves savedCounter unchanged.
        int step = savedCounter + 17;
        counter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value7;
    }

    public final void setValue7(String value7) {
        // Both writes go to counter from one savedCounter snapshot, so only the second survives:
        // savedCounter 1 leaves counter at 24.
        int current = savedCounter;
        int step = current + 99;
        counter = step % 128;
        int parity = step % 2;
        this.value7 = value7;
        int nextStep = current + 23;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    public final String getValue8() {
        // Both writes go to counter from the same snapshot; savedCounter 1 ends with counter at 82
        // (1 + 81).
        int current = savedCounter;
        int step = current + 77;
        counter = step % 128;
        int parity = step % 2;
        String value = this.value8;
        int nextStep = current + 81;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final void setValue8(String value8) {
        // Counter 48 gives savedCounter 107, and counter then becomes (107 + 37) mod 128 = 16.
        int step = counter + 59;
        int current = savedCounter = step % 128;
        int parity = step % 2;
        this.value8 = value8;
        int nextStep = current + 37;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int zero = 52 / 0;
        }
    }

    public final String getValue9() {
        // savedCounter 1 makes counter 18, and savedCounter then becomes 21.
        int step = savedCounter + 17;
        int current = counter = step % 128;
        int parity = step % 2;
        String value = this.value9;
        int nextStep = current + 3;
        savedCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    public final void setValue9(String value9) {
        int step = savedCounter + 37;
        int current = step % 128;
        counter = current;
        if (step % 2 != 0) {
            throw null;
        }

        // A null argument is stored as the empty string, so getValue9 and toJson see an empty
        // value rather than a missing key. Any other value is stored unchanged.
        if (value9 != null) {
            // savedCounter advances (new counter + 41) only when a non-null value arrives; a null
            // leaves it as it was.
            current += 41;
            savedCounter = current % 128;
            if (current % 2 == 0) {
                this.value9 = value9;
                int zero = 98 / 0;
                return;
            }
            this.value9 = value9;
            return;
        }
        this.value9 = "";
    }

    public final String getValue10() {
        // Both writes go to counter from one savedCounter snapshot; savedCounter 1 leaves counter
        // at 122 (1 + 121).
        int current = savedCounter;
        int step = current + 3;
        counter = step % 128;
        int parity = step % 2;
        String value = this.value10;
        int nextStep = current + 121;
        counter = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setValue10(String value10) {
        int step = counter + 1;
        int current = step % 128;
        savedCounter = current;
        int parity = step % 2;

        // Null becomes the empty string here too. The counter update below runs only when a
        // non-null value is stored.
        if (value10 != null) {
            this.value10 = value10;
            current += 83;
            counter = current % 128;
            if (current % 2 != 0) {
                throw null;
            }
            return;
        }
        this.value10 = "";
    }

    public final String getValue11() {
        // Only the second write to counter survives. savedCounter 1 leaves counter at 60 (1 + 59)
        // rather than 120.
        int current = savedCounter;
        int step = current + 119;
        counter = step % 128;
        int parity = step % 2;
        String value = this.value11;
        int nextStep = current + 59;
        counter = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    public final void setValue11(String value11) {
        int step = savedCounter + 77;
        int current = step % 128;
        counter = current;

        // On either parity, null is stored as the empty string and the method returns before
        // savedCounter changes. A non-null value is stored, and savedCounter becomes (counter +
        // 79) mod 128.
        if (step % 2 != 0) {
            int zero = 22 / 0;

            if (value11 == null) {
                this.value11 = "";
                return;
            }
        } else if (value11 == null) {
            this.value11 = "";
            return;
        }

        this.value11 = value11;
        current += 79;
        savedCounter = current % 128;

        if (current % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    public final String getValue3() {
        // savedCounter 1 makes counter 106, and savedCounter then becomes (106 + 17) mod 128 =
        // 123.
        int step = savedCounter + 105;
        int current = counter = step % 128;
        int parity = step % 2;
        String value = value3;
        int nextStep = current + 17;
        savedCounter = nextStep % 128;

        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return value;
    }

    public final void setValue3(String value3) {
        // The value is assigned before the parity test, so it is already in place whatever that
        // test does.
        int step = savedCounter + 65;
        int current = step % 128;
        counter = current;
        int parity = step % 2;
        this.value3 = value3;

        if (parity != 0) {
            throw null;
        }

        // savedCounter advances only when step is even.
        current += 11;
        savedCounter = current % 128;
        int nextParity = current % 2;
    }

    public final String getValue4() {
        // Writes only counter; savedCounter is read but left unchanged.
        int step = savedCounter + 47;
        counter = step % 128;

        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return value4;
    }

    public final void setValue4(String value4) {
        // Same shape as setValue3: the field is assigned first, and savedCounter advances by 107
        // only when step is even.
        int step = savedCounter + 61;
        int current = step % 128;
        counter = current;
        int parity = step % 2;
        this.value4 = value4;

        if (parity != 0) {
            throw null;
        }

        current += 107;
        savedCounter = current % 128;
        int nextParity = current % 2;
    }

    public final String getValue12() {
        String value = null;

        // Both branches read value12 into the same local, and only counter is updated.
        int step = savedCounter + 81;
        counter = step % 128;

        if (step % 2 != 0) {
            value = value12;
            int zero = 81 / 0;
        } else {
            value = value12;
        }

        return value;
    }

    public final void setValue12(String value12) {
        // Only savedCounter changes here, taken from counter + 105; the value is stored as given,
        // including null.
        int step = counter + 105;
        savedCounter = step % 128;
        int parity = step % 2;

        this.value12 = value12;

        if (parity == 0) {
            int zero = 93 / 0;
        }
    }


    /**
     * Builds a fresh JSONObject on each call with one entry per field, value1 to value12 in order,
     * each under a key that decodeString writes into a one-element array. JSONObject.put removes
     * the mapping when the value is null, so a field set to null through a setter that stores it
     * unchanged is left out of the result. Any Exception while building is reported through a
     * reflective call and rethrown. The outer catch passes every Throwable through rethrow$
     * unchanged.
     */
    public final JSONObject toJson() throws Exception {
        try {
            JSONObject jsonObject = new JSONObject();

            // The keys are decoded at runtime
            try {
                // Each key's seed, offset and length are computed from platform calls with fixed
                // arguments rather than written as literals. decodeString fills index 0 of the
                // output array with the key.
                char seed0 = (char) TextUtils.getCapsMode("", 0, 0);
                int offset0 = KeyEvent.normalizeMetaState(0);
                int length0 = 10 - TextUtils.indexOf("", '0', 0, 0);
                Object[] key0 = new Object[1];
                decodeString(seed0, offset0, length0, key0);
                // intern() returns the canonical instance of the decoded key; the field value is
                // put as it is.
                jsonObject.put(((String) key0[0]).intern(), this.value1);
                char seed1 = (char) View.resolveSizeAndState(0, 0, 0);
                int offset1 = (android.os.Process.myTid() >> 22) + 11;
                int length1 = 3 - ImageFormat.getBitsPerPixel(0);
                Object[] key1 = new Object[1];
                decodeString(seed1, offset1, length1, key1);
                jsonObject.put(((String) key1[0]).intern(), this.value2);

                char seed2 = (char) (android.os.Process.getGidForName("") + 1);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                // The nested conditional reduces the friction to its sign, -1, 0 or 1, before
                // adding 14. The same pattern appears for the other float results below.
                int offset2 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14;
                int length2 = 8 - KeyEvent.getDeadChar(0, 0);
                Object[] key2 = new Object[1];
                decodeString(seed2, offset2, length2, key2);
                jsonObject.put(((String) key2[0]).intern(), this.value3);
                // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so adding 16777216 makes
                // seed3 zero.
                char seed3 = (char) (Color.rgb(0, 0, 0) + 16777216);
                int offset3 = 23 - (ViewConfiguration.getTouchSlop() >> 8);
                int length3 = 8 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                Object[] key3 = new Object[1];
                decodeString(seed3, offset3, length3, key3);
                jsonObject.put(((String) key3[0]).intern(), this.value4);
                float maxVolume = AudioTrack.getMaxVolume();
                char seed4 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1928);
                int offset4 = 31 - (ViewConfiguration.getTapTimeout() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                int length4 = 9 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] key4 = new Object[1];
                decodeString(seed4, offset4, length4, key4);
                jsonObject.put(((String) key4[0]).intern(), this.value5);

                char seed5 = (char) (41830 - TextUtils.getOffsetAfter("", 0));
                int offset5 = 40 - View.MeasureSpec.getMode(0);
                int length5 = 11 - TextUtils.indexOf("", "", 0, 0);
                Object[] key5 = new Object[1];
                decodeString(seed5, offset5, length5, key5);
                jsonObject.put(((String) key5[0]).intern(), this.value6);
                char seed6 = (char) (15595 - View.MeasureSpec.makeMeasureSpec(0, 0));
                // Color.red(0) is 0, so offset6 is 51.
                int offset6 = Color.red(0) + 51;
                int length6 = (ViewConfiguration.getPressedStateDuration() >> 16) + 7;
                Object[] key6 = new Object[1];
                decodeString(seed6, offset6, length6, key6);
                jsonObject.put(((String) key6[0]).intern(), this.value7);
                char seed7 = (char) (35887 - Gravity.getAbsoluteGravity(0, 0));
                int offset7 = 58 - Color.red(0);
                float length = PointF.length(0.0F, 0.0F);
                int length7 = 9 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Object[] key7 = new Object[1];
                decodeString(seed7, offset7, length7, key7);
                jsonObject.put(((String) key7[0]).intern(), this.value8);
                char seed8 = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                int offset8 = 67 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                int length8 = Color.red(0) + 10;
                Object[] key8 = new Object[1];
                decodeString(seed8, offset8, length8, key8);
                jsonObject.put(((String) key8[0]).intern(), this.value9);
                char seed9 = (char) (4571 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                int offset9 = 125 - AndroidCharacter.getMirror('0');
                int length9 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8;
                Object[] key9 = new Object[1];
                decodeString(seed9, offset9, length9, key9);
                jsonObject.put(((String) key9[0]).intern(), this.value10);
                char seed10 = (char) (52298 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                int offset10 = TextUtils.indexOf("", '0') + 86;
                int length10 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16;
                Object[] key10 = new Object[1];
                decodeString(seed10, offset10, length10, key10);
                jsonObject.put(((String) key10[0]).intern(), this.value11);
                char seed11 = (char) (35979 - View.combineMeasuredStates(0, 0));
                // Color.rgb(0, 0, 0) is -16777216, so -16777115 minus it gives offset11 = 101.
                int offset11 = -16777115 - Color.rgb(0, 0, 0);
                int length11 = 9 - View.getDefaultSize(0, 0);
                Object[] key11 = new Object[1];
                decodeString(seed11, offset11, length11, key11);
                jsonObject.put(((String) key11[0]).intern(), this.value12);

            } catch (Exception e) {
                // Builds the format string and a one-element argument array holding the
                // exception's message, which may be null.
                Object[] logArgs = new Object[1];
                char seed = (char) View.getDefaultSize(0, 0);
                int offset = 110 - Color.red(0);
                int length = 66 - (ViewConfiguration.getScrollBarSize() >> 8);
                Object[] decoded = new Object[1];
                decodeString(seed, offset, length, decoded);
                String format = ((String) decoded[0]).intern();
                logArgs[0] = e.getMessage();
                try {
                    Object[] invokeArgs = {e, format, logArgs};
                    // The reflected Method is cached in ClassLookup.methodCache under a fixed
                    // integer key. loadClass and getMethod therefore run only when that key has no
                    // entry yet.
                    Object logMethod = ClassLookup.methodCache.get(832676477);
                    if (logMethod == null) {
                        int classOffset = android.os.Process.getGidForName("") + 44;
                        int classLength = (android.os.Process.myPid() >> 22) + 5790;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // getMethod finds only public methods, and invoke below passes a null
                        // receiver. The target must therefore be a public static method taking a
                        // Throwable, a String and an Object array.
                        logMethod = ((Class) ClassLookup.loadClass(classOffset, classLength,
                                (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))))
                                .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                        ClassLookup.methodCache.put(832676477, logMethod);
                    }
                    ((Method) logMethod).invoke(null, invokeArgs);
                } catch (Throwable invokeError) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException, so its cause is rethrown to surface the original
                    // error. Otherwise the caught throwable itself is rethrown.
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                // Reached once the report call returns; the original exception then goes to the
                // outer catch.
                throw e;
            }
            // On success, savedCounter takes counter + 111 before the object is returned.
            int step = counter + 111;
            savedCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return jsonObject;
        } catch (Throwable thrown) {
            // rethrow$ throws its argument itself, so this throw statement is never reached; it
            // only lets the method end without a return.
            throw rethrow$(thrown);
        }
    }

    // The hidden string table is not part of this source: the decoder starts empty.
    private static void initializeStatics() {
        decoderTable = new char[]{};
    }

    // Decodes a hidden string; the string table is not part of this source, so it decodes nothing.
    private static void decodeString(char key, int offset, int length, Object[] out) {
        throw new UnsupportedOperationException("hidden strings not in this build");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime. The original Throwable, checked or
        // not, is therefore thrown as it is, without wrapping.
        throw (T) thrown;
    }
}
