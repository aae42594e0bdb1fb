/*
 * Rewrites a string through a fixed chain of literal replacements whose search and replacement
 * texts come at run time from decodeFromByte, given a key, an offset and a length. The private
 * static transform first removes a decoded marker when the input starts with a decoded prefix. It
 * then applies seven target-to-replacement swaps in a fixed order, each on the previous result.
 * Two static counters are advanced modulo 128 on each pass, and their parity chooses which prefix
 * parameters are used and whether the method returns. Each decode call is handed a one-element
 * Object array whose first slot is then read back, cast to String and interned.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Declared final, and its only logic is the private static method below, so the transform can be
 * reached only from inside this class.
 */
public final class bindIsolatedService {
    /**
     * Starts at 1 and is only ever assigned a sum taken modulo 128, so it stays in 0..127; it and
     * the next field take turns seeding each other's updates.
     */
    private static int addTag = 1;
    /**
     * Receives counter % 128 at method entry and seeds the later counter updates; both counters
     * are static, so their values persist across calls and are shared by all threads without
     * synchronization.
     */
    private static int setAlwaysDrawnWithCacheEnabled;
    private String bindIsolatedService = "";

    /**
     * Each replace swaps every non-overlapping occurrence from left to right, and a target absent
     * from the text leaves the text unchanged.
     */
    private static String setAlwaysDrawnWithCacheEnabled(String s) {
        // On a first call addTag is 1, so counter is 48 and the static becomes 48; since 48 is
        // even, the else branch's prefix parameters are used.
        int counter = addTag + 47;
        setAlwaysDrawnWithCacheEnabled = counter % 128;
        // When the input starts with the decoded prefix, the decoded marker is removed from it
        stripMarker: {
            // Odd and even counters pick two different parameter sets for the prefix; both only
            // test startsWith and fall through to the same marker removal.
            if (counter % 2 != 0) {
                char prefixKey = (char) View.MeasureSpec.getMode(1);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // The nested comparison turns the timeout into its sign, -1, 0 or 1, which is
                // added to the base offset.
                int prefixOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6905;
                // resolveOpacity returns 0 when either operand is 0 and the two differ, so the
                // length here is 109.
                int prefixLength = 109 - Drawable.resolveOpacity(0, 1);
                Object[] prefixOut = new Object[1];
                decodeFromByte(prefixKey, prefixOffset, prefixLength, prefixOut);
                // Breaking out of the labelled block skips both the marker removal and the counter
                // update, so input without the prefix goes straight to the replacement chain.
                if (!s.startsWith(((String) prefixOut[0]).intern())) {
                    break stripMarker;
                }
            } else {
                char prefixKey = (char) View.MeasureSpec.getMode(0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int prefixOffset = 243 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                int prefixLength = Drawable.resolveOpacity(0, 0) + 19;
                Object[] prefixOut = new Object[1];
                decodeFromByte(prefixKey, prefixOffset, prefixLength, prefixOut);
                if (!s.startsWith(((String) prefixOut[0]).intern())) {
                    break stripMarker;
                }
            }
            char markerKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int markerOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 241;
            // Color.argb of four zeros is 0, so the marker length is 19.
            int markerLength = 19 - Color.argb(0, 0, 0, 0);
            Object[] markerOut = new Object[1];
            decodeFromByte(markerKey, markerOffset, markerLength, markerOut);
            // Removes every occurrence of the marker by replacing it with the empty string, not
            // only the occurrence at the start.
            s = s.replace(((String) markerOut[0]).intern(), "");
            // Advances addTag only when the prefix matched, so later parity checks depend on which
            // inputs earlier calls received.
            int nextCounter = setAlwaysDrawnWithCacheEnabled + 11;
            addTag = nextCounter % 128;
            int parity = nextCounter % 2;
        }
        // Each decoded target below is replaced by its decoded replacement, in turn
        char firstTargetKey = (char) (KeyEvent.keyCodeFromString("") + 23718);
        int firstTargetOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 261;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int firstTargetLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10;
        Object[] firstTargetOut = new Object[1];
        decodeFromByte(firstTargetKey, firstTargetOffset, firstTargetLength, firstTargetOut);
        String firstTarget = ((String) firstTargetOut[0]).intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char firstReplacementKey = (char) (865 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        int firstReplacementOffset = ExpandableListView.getPackedPositionType(0L) + 272;
        int firstReplacementLength = 2 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] firstReplacementOut = new Object[1];
        decodeFromByte(firstReplacementKey, firstReplacementOffset, firstReplacementLength, firstReplacementOut);
        String afterFirst = s.replace(firstTarget, ((String) firstReplacementOut[0]).intern());
        char secondTargetKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int secondTargetOffset = 274 - View.getDefaultSize(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int secondTargetLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17;
        Object[] secondTargetOut = new Object[1];
        decodeFromByte(secondTargetKey, secondTargetOffset, secondTargetLength, secondTargetOut);
        String secondTarget = ((String) secondTargetOut[0]).intern();
        char secondReplacementKey = (char) TextUtils.indexOf("", "", 0, 0);
        int secondReplacementOffset = 292 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int secondReplacementLength = ExpandableListView.getPackedPositionGroup(0L) + 2;
        Object[] secondReplacementOut = new Object[1];
        decodeFromByte(secondReplacementKey, secondReplacementOffset, secondReplacementLength, secondReplacementOut);
        String afterSecond = afterFirst.replace(secondTarget, ((String) secondReplacementOut[0]).intern());
        char thirdTargetKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int thirdTargetOffset = 294 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int thirdTargetLength = View.resolveSize(0, 0) + 19;
        Object[] thirdTargetOut = new Object[1];
        decodeFromByte(thirdTargetKey, thirdTargetOffset, thirdTargetLength, thirdTargetOut);
        String thirdTarget = ((String) thirdTargetOut[0]).intern();
        char thirdReplacementKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 31425);
        int thirdReplacementOffset = 313 - (ViewConfiguration.getPressedStateDuration() >> 16);
        // PointF.length(0, 0) is 0, so its sign adds nothing and the replacement length is 2.
        float length = PointF.length(0.0F, 0.0F);
        int thirdReplacementLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 2;
        Object[] thirdReplacementOut = new Object[1];
        decodeFromByte(thirdReplacementKey, thirdReplacementOffset, thirdReplacementLength, thirdReplacementOut);
        String afterThird = afterSecond.replace(thirdTarget, ((String) thirdReplacementOut[0]).intern());
        float complexToFloat = TypedValue.complexToFloat(0);
        char fourthTargetKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int fourthTargetOffset = (android.os.Process.myTid() >> 22) + 315;
        int fourthTargetLength = 11 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] fourthTargetOut = new Object[1];
        decodeFromByte(fourthTargetKey, fourthTargetOffset, fourthTargetLength, fourthTargetOut);
        String fourthTarget = ((String) fourthTargetOut[0]).intern();
        // TextUtils.indexOf finds nothing in an empty string and returns -1, which gives a key of
        // 35977.
        char fourthReplacementKey = (char) (TextUtils.indexOf("", '0', 0) + 35978);
        int fourthReplacementOffset = KeyEvent.getDeadChar(0, 0) + 326;
        int fourthReplacementLength = 2 - Color.red(0);
        Object[] fourthReplacementOut = new Object[1];
        decodeFromByte(fourthReplacementKey, fourthReplacementOffset, fourthReplacementLength, fourthReplacementOut);
        String afterFourth = afterThird.replace(fourthTarget, ((String) fourthReplacementOut[0]).intern());
        float minVolume = AudioTrack.getMinVolume();
        char fifthTargetKey = (char) (33555 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        int fifthTargetOffset = 329 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1);
        int fifthTargetLength = (android.os.Process.myPid() >> 22) + 15;
        Object[] fifthTargetOut = new Object[1];
        decodeFromByte(fifthTargetKey, fifthTargetOffset, fifthTargetLength, fifthTargetOut);
        String fifthTarget = ((String) fifthTargetOut[0]).intern();
        // lastIndexOf on an empty string is also -1, so this key is 38745.
        char fifthReplacementKey = (char) (TextUtils.lastIndexOf("", '0') + 38746);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int fifthReplacementOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 342;
        int fifthReplacementLength = Color.blue(0) + 2;
        Object[] fifthReplacementOut = new Object[1];
        decodeFromByte(fifthReplacementKey, fifthReplacementOffset, fifthReplacementLength, fifthReplacementOut);
        String afterFifth = afterFourth.replace(fifthTarget, ((String) fifthReplacementOut[0]).intern());
        char sixthTargetKey = (char) (Drawable.resolveOpacity(0, 0) + 60999);
        // Subtracting the -1 from indexOf makes the offset 345.
        int sixthTargetOffset = 344 - TextUtils.indexOf("", '0');
        int sixthTargetLength = 7 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] sixthTargetOut = new Object[1];
        decodeFromByte(sixthTargetKey, sixthTargetOffset, sixthTargetLength, sixthTargetOut);
        String sixthTarget = ((String) sixthTargetOut[0]).intern();
        char sixthReplacementKey = (char) (51884 - TextUtils.getCapsMode("", 0, 0));
        int sixthReplacementOffset = 352 - View.combineMeasuredStates(0, 0);
        int sixthReplacementLength = 2 - Gravity.getAbsoluteGravity(0, 0);
        Object[] sixthReplacementOut = new Object[1];
        decodeFromByte(sixthReplacementKey, sixthReplacementOffset, sixthReplacementLength, sixthReplacementOut);
        String afterSixth = afterFifth.replace(sixthTarget, ((String) sixthReplacementOut[0]).intern());
        char seventhTargetKey = (char) (MotionEvent.axisFromString("") + 9995);
        int seventhTargetOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 354;
        // getMode(0) is 0, so the target length is 10.
        int seventhTargetLength = 10 - View.MeasureSpec.getMode(0);
        Object[] seventhTargetOut = new Object[1];
        decodeFromByte(seventhTargetKey, seventhTargetOffset, seventhTargetLength, seventhTargetOut);
        String seventhTarget = ((String) seventhTargetOut[0]).intern();
        char seventhReplacementKey = (char) KeyEvent.getDeadChar(0, 0);
        int seventhReplacementOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 364;
        int seventhReplacementLength = 1 - Gravity.getAbsoluteGravity(0, 0);
        Object[] seventhReplacementOut = new Object[1];
        decodeFromByte(seventhReplacementKey, seventhReplacementOffset, seventhReplacementLength, seventhReplacementOut);
        String result = afterSixth.replace(seventhTarget, ((String) seventhReplacementOut[0]).intern());
        // The exit counter adds 49 to the entry value. In the first-call example, 48 + 49 is 97,
        // which is odd, so addTag becomes 97 and the method returns.
        int finalCounter = setAlwaysDrawnWithCacheEnabled + 49;
        addTag = finalCounter % 128;
        // An even exit counter reaches an integer division by zero, which throws
        // ArithmeticException, so result is returned only when this counter is odd.
        if (finalCounter % 2 == 0) {
            int trap = 72 / 0;
        }
        // Holds the input after the optional marker removal and all seven replacements, applied in
        // sequence.
        return result;
    }

    // Decodes a hidden string; the string table is not part of this source, so it decodes nothing.
    private static void decodeFromByte(char key, int offset, int length, Object[] out) {
        throw new UnsupportedOperationException("hidden strings not in this build");
    }
}
