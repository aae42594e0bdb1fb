/*
 * Builds, once per process, a lazily created singleton that holds the number of media codecs the
 * device reports and a string derived from a JSON list of those codecs. getInstance drives the
 * flow: it decodes key strings through decode, calls methods looked up reflectively through
 * MethodRegistry and cached by integer id, walks MediaCodecList to build one JSON object per
 * codec, and passes the JSON text to a reflected method whose returned string becomes the stored
 * result. The static counters stepIndex and sequenceIndex are shared by every method and are
 * updated modulo 128 on each call. If collection throws an Exception, the failure goes to another
 * reflected method and the singleton is reset to null, so the next call runs collection again.
 */
package com.velvetec.core;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.MethodRegistry;
import com.velvetec.internal.DecodeCursor;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaCodecInventory {
    /**
     * Counters read and written only by decode; they decide when its copy loop advances.
     */
    private static int rotationIndexA = 0;
    private static int rotationIndexB = 1;
    /**
     * Counters shared by all other methods; each method adds a constant and stores the sum modulo
     * 128 in the other counter.
     */
    private static int sequenceIndex = 0;
    private static int stepIndex = 1;
    private static MediaCodecInventory instance;
    /**
     * decode reads this table and key; initialize must set both before any decode call.
     */
    private static char[] encodedChars;
    private static long key = 0;
    /**
     * Output of the reflected encoder for the codec JSON; stays null until encoding succeeds.
     */
    private String result;
    private int count;

    static {
        // Runs first so that key and encodedChars are set before getInstance can reach decode.
        initialize();
        // The return values of these framework calls are discarded; only the counter update below
        // changes state.
        ViewConfiguration.getMaximumFlingVelocity();
        View.resolveSize(0, 0);
        ExpandableListView.getPackedPositionForGroup(0);
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getTouchSlop();
        ViewConfiguration.getMinimumFlingVelocity();
        // With sequenceIndex at 0 this gives 51, so stepIndex starts at 51.
        int i = sequenceIndex + 51;
        stepIndex = i % 128;
        int i1 = i % 2;
    }

    /**
     * Collects the device's media codecs on first use; returns null when there are none
     * or when collecting them failed.
     */
    public static MediaCodecInventory getInstance() {
        try {
            int i = stepIndex + 9;
            sequenceIndex = i % 128;
            // After static init, stepIndex is 51, so the sum is 60, which is even, and the first
            // call continues; an odd sum throws NullPointerException before the cache is checked.
            if (i % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            if (MediaCodecInventory.instance == null) {
                try {
                    float length = PointF.length(0.0F, 0.0F);
                    // PointF.length(0, 0) is 0, so the sign term is 0 and the seed is 57949.
                    char c = (char) (57949 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // A positive timeout gives 38 and a zero timeout gives 39.
                    int i1 = 39 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    Object[] os1 = new Object[1];
                    decode(c, makeMeasureSpec, i1, os1);
                    String s = ((String) os1[0]).intern();
                    try {
                        Object[] os = new Object[2];
                        os[1] = s;
                        os[0] = false;
                        // The reflected Method is cached under a fixed id, so the class and method
                        // lookup runs only once per process.
                        Object o = MethodRegistry.cache.get(525277295);
                        if (o == null) {
                            o = ((Class) MethodRegistry.findClass((android.os.Process.myPid() >> 22) + 43,
                                    TextUtils.indexOf("", '0') + 5791,
                                    (char) ExpandableListView.getPackedPositionType(0L)))
                                    .getMethod("setY", boolean.class, String.class);
                            MethodRegistry.cache.put(525277295, o);
                        }
                        ((Method) o).invoke(null, os);
                    } catch (Throwable e2) {
                        // Method.invoke wraps the target's exception; unwrapping it rethrows the
                        // original, so an Exception reaches the handler below and an Error reaches
                        // rethrow.
                        Throwable cause = e2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e2;
                    }
                    JSONArray array = new JSONArray();
                    int codecCount = MediaCodecList.getCodecCount();
                    // With zero codecs no instance is created, and getInstance returns null.
                    if (codecCount > 0) {
                        // The instance is assigned before the loop, so a failure in the loop
                        // leaves it set until the handler clears it.
                        MediaCodecInventory.instance = new MediaCodecInventory();
                        int i2 = stepIndex + 83;
                        sequenceIndex = i2 % 128;
                        int i3 = i2 % 2;
                        for (int codecIndex = 0; codecIndex < codecCount; codecIndex++) {
                            MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(codecIndex);
                            JSONObject object = new JSONObject();
                            // The shift yields 0 for any velocity below 65536, giving seed 23009
                            // and a length of 4.
                            char nameSeed = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 23009);
                            int nameOffset = TextUtils.indexOf("", "", 0) + 38;
                            int nameLength = 4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            Object[] nameKey = new Object[1];
                            decode(nameSeed, nameOffset, nameLength, nameKey);
                            // Each codec object gets its name under the first decoded key and its
                            // supported MIME types, joined by commas, under the second.
                            object.put(((String) nameKey[0]).intern(), codecInfoAt.getName());
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            char typesSeed = (char) ((packedPositionForChild < 0L ? -1
                                    : packedPositionForChild == 0L ? 0 : 1) + 60338);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            // A positive CPU time gives an offset of 42.
                            int typesOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 41;
                            int typesLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 14;
                            Object[] typesKey = new Object[1];
                            decode(typesSeed, typesOffset, typesLength, typesKey);
                            object.put(((String) typesKey[0]).intern(), joinStrings(codecInfoAt.getSupportedTypes()));
                            array.put(object);
                        }
                        MediaCodecInventory inventory = MediaCodecInventory.instance;
                        inventory.count = codecCount;
                        String json;
                        // array is always a non-null JSONArray here, so the instrumentation helper
                        // branch is the one that runs.
                        if (!(array instanceof JSONArray)) {
                            json = array.toString();
                        } else {
                            json = JSONArrayInstrumentation.toString(array);
                        }
                        String encoded;
                        try {
                            Object[] args = {json};
                            Object o1 = MethodRegistry.cache.get(1793358891);
                            if (o1 == null) {
                                o1 = ((Class) MethodRegistry.findClass(36
                                        - View.resolveSizeAndState(0, 0, 0),
                                        6334 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                                        .getMethod("ICoreLogger", String.class);
                                MethodRegistry.cache.put(1793358891, o1);
                            }
                            // The reflected method receives the full JSON text, and its String
                            // return value becomes result.
                            encoded = (String) ((Method) o1).invoke(null, args);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                        // result is set only after encoding succeeds; if encoding throws, the
                        // handler discards the whole instance.
                        inventory.result = encoded;
                    }
                } catch (Exception e) {
                    Object[] os = new Object[1];
                    char c = (char) (ImageFormat.getBitsPerPixel(0) + 63628);
                    int i1 = View.getDefaultSize(0, 0) + 56;
                    int i2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 43;
                    Object[] os1 = new Object[1];
                    decode(c, i1, i2, os1);
                    String s = ((String) os1[0]).intern();
                    // The message is wrapped in a one-element array to fill the Object[] parameter
                    // of the reflected method.
                    os[0] = e.getMessage();
                    try {
                        // The array order matches the reflected parameter list: Throwable,
                        // boolean, String, Object[].
                        Object[] os2 = new Object[4];
                        os2[3] = os;
                        os2[2] = s;
                        os2[1] = false;
                        os2[0] = e;
                        Object o = MethodRegistry.cache.get(-1232323954);
                        if (o == null) {
                            int i3 = KeyEvent.normalizeMetaState(0) + 43;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            o = ((Class) MethodRegistry.findClass(i3,
                                    5790 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    - 1)))
                                    .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                            MethodRegistry.cache.put(-1232323954, o);
                        }
                        ((Method) o).invoke(null, os2);
                    } catch (Throwable e1) {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    // Clearing the instance makes the next getInstance call run the whole
                    // collection again instead of returning a partial object.
                    MediaCodecInventory.instance = null;
                }
            }
            return MediaCodecInventory.instance;
        } catch (Throwable undeclared) {
            // Lets checked Throwables from reflection escape without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Joins with commas by putting ',' before every element and then dropping the first character;
     * {"a","b"} gives ",a,b" and then "a,b". A null or empty array gives "", and a null element is
     * appended as "null".
     */
    private static String joinStrings(String[] values) {
        int i = sequenceIndex + 105;
        stepIndex = i % 128;
        int i1 = i % 2;
        if (values != null) {
            StringBuilder builder = new StringBuilder();
            int length = values.length;
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = sequenceIndex + 33;
                stepIndex = i3 % 128;
                int i4 = i3 % 2;
                String value = values[i2];
                builder.append(',').append(value);
            }
            return builder.length() > 0 ? builder.substring(1) : "";
        }
        return "";
    }

    /**
     * Returns the codec count recorded by getInstance. If stepIndex + 53 is odd, it throws
     * NullPointerException before reading the field.
     */
    public final int getCount() {
        int step = MediaCodecInventory.stepIndex;
        int i = step + 53;
        sequenceIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // The counter update after the read uses the stepIndex value taken on entry, not a fresh
        // read.
        int count = this.count;
        step += 83;
        sequenceIndex = step % 128;
        int i1 = step % 2;
        return count;
    }

    /**
     * Returns the stored encoded string. If the second counter sum is odd, the division by zero
     * throws ArithmeticException before the return.
     */
    public final String getResult() {
        int i = sequenceIndex + 125;
        int i1 = stepIndex = i % 128;
        int i2 = i % 2;
        String s = result;
        int i3 = i1 + 95;
        sequenceIndex = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 81 / 0;
        }
        return s;
    }

    // Decodes length chars of encodedChars starting at offset into out[0].
    private static void decode(char seed, int offset, int length, Object[] out) {
        // In the first pass, each source char is mixed with a constant, with its position
        // multiplied by (constant XOR key), and with the seed; the char cast keeps only the low 16
        // bits.
        DecodeCursor cursor = new DecodeCursor();
        long[] mixed = new long[length];
        cursor.index = 0;
        while (cursor.index < length) {
            // Requires offset + length to be at most encodedChars.length, or the array read throws
            // ArrayIndexOutOfBoundsException.
            mixed[cursor.index] = (char) (int) (encodedChars[cursor.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ cursor.index * (0x9b29ddfdb0a623d5L ^ key) ^ seed;
            cursor.index++;
        }
        char[] chars = new char[length];
        cursor.index = 0;
        while (cursor.index < length) {
            int i2 = rotationIndexB + 81;
            rotationIndexA = i2 % 128;
            int nextIndex;
            // The copy pass advances only when rotationIndexB + 81 is even; on an odd sum it
            // rewrites the same slot and tries again after rotationIndexB changes below.
            if (i2 % 2 != 0) {
                chars[cursor.index] = (char) (int) mixed[cursor.index];
                nextIndex = cursor.index;
            } else {
                chars[cursor.index] = (char) (int) mixed[cursor.index];
                nextIndex = cursor.index + 1;
            }
            cursor.index = nextIndex;
            int i3 = rotationIndexA + 97;
            rotationIndexB = i3 % 128;
            int i4 = i3 % 2;
        }
        // out[0] carries the result because the method returns void.
        out[0] = new String(chars);
    }

    static void initialize() {
        // Sets the key and table that every decode call reads.
        key = -8540172647604928849L;
        encodedChars = new char[]{};
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
