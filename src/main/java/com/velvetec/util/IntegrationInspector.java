/*
 * Reports on how the host app is set up. It reads the app's own package information to list
 * requested permissions and declared providers, receivers and services whose names start with a
 * prefix, and it builds integration suggestions for numeric ids. Every fixed string, including
 * that prefix and each suggestion text, is rebuilt at run time by decode from one char table,
 * encodedData. The static initializer fills that table, so it must run before any method here. The
 * static counters are advanced on many calls and shared by every method, so results from one call
 * can depend on earlier calls.
 */
package com.velvetec.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.VelveTecClientIntegrationSuggestion;
import com.velvetec.internal.IndexHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Static-only helper with no instance state; every call reads or updates the shared static fields
 * below.
 */
public final class IntegrationInspector {
    /**
     * Each value the counters are given is a sum reduced modulo 128, so they stay within 0 to 127.
     */
    private static int decodeCounter;
    private static int decodeSeed = 1;
    private static int flowState = 1;
    /**
     * Mixed with each index inside decode; initEncodedData assigns it before any string is
     * decoded.
     */
    private static long decodeKey;
    // Encoded character data from which all strings of this class are decoded
    private static char[] encodedData;
    private static int flowCounter;

    static {
        // This must come first, since every decode call indexes into encodedData; the results of
        // the platform calls that follow are discarded.
        initEncodedData();
        KeyEvent.normalizeMetaState(0);
        TextUtils.indexOf("", "", 0);
        Process.myPid();
        Color.blue(0);
        TextUtils.lastIndexOf("", '0');
        View.resolveSizeAndState(0, 0, 0);
        // flowState starts at 1, so on first load this gives 38 and flowCounter becomes 38.
        int step = flowState + 37;
        flowCounter = step % 128;
        int parity = step % 2;
    }

    public static boolean matchesPlatform() {
        int step = flowState + 111;
        flowCounter = step % 128;
        int parity = step % 2;
        // Shifting right by 16 gives 0 for any duration below 65536, so the key and offset are
        // normally 0.
        char firstKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int firstOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        int firstCount = 15 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] firstOut = new Object[1];
        decode(firstKey, firstOffset, firstCount, firstOut);
        // Interning lets equal decoded strings share one instance; the comparison below still uses
        // equals.
        String str = ((String) firstOut[0]).intern();
        long elapsedCpuTime = Process.getElapsedCpuTime();
        // The ternary is the sign of the CPU time, so a positive time gives key 1 - 1 = 0.
        char secondKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int secondOffset = TextUtils.indexOf("", "", 0);
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the count is -16777201 +
        // 16777216 = 15.
        int secondCount = -16777201 - Color.rgb(0, 0, 0);
        Object[] secondOut = new Object[1];
        decode(secondKey, secondOffset, secondCount, secondOut);
        // The result is true only when the two decoded slices hold the same characters.
        boolean equals = str.equals(((String) secondOut[0]).intern());
        int endStep = flowState + 27;
        flowCounter = endStep % 128;
        if (endStep % 2 != 0) {
            throw null;
        }
        return equals;
    }

    /**
     * Returns the permission names the app declares in its manifest, in manifest order.
     */
    public static List<String> requestedPermissions(Context context) {
        int step = flowState + 113;
        flowCounter = step % 128;
        int parity = step % 2;
        try {
            Context applicationContext = context.getApplicationContext();
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions; the
            // application context makes the lookup use the app's own package even if an activity
            // context is passed.
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 4096);
            // A package that declares no permissions leaves this array null, which maps to an
            // empty list rather than null.
            if (packageInfo.requestedPermissions == null) {
                List<String> list = Collections.emptyList();
                int emptyStep = flowState + 43;
                flowCounter = emptyStep % 128;
                int emptyParity = emptyStep % 2;
                return list;
            }
            int listStep = flowCounter + 35;
            flowState = listStep % 128;
            int listParity = listStep % 2;
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // or remove from it.
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (Throwable th) {
            return Collections.emptyList();
        }
    }

    /**
     * Collects the names of the app's providers, receivers and services whose class names start
     * with a decoded prefix, in that order of component type.
     */
    public static List<String> declaredComponents(Context context) {
        try {
            List<String> arrayList = new ArrayList<>();
            Context applicationContext = context.getApplicationContext();
            // Flag 14 is GET_RECEIVERS (2), GET_SERVICES (4) and GET_PROVIDERS (8) combined, so
            // only those three arrays are filled; activities are not requested.
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 14);
            // Each component array is null when the manifest declares none of that kind, hence the
            // separate null checks.
            if (packageInfo.providers != null) {
                for (PackageItemInfo packageItemInfo : packageInfo.providers) {
                    String name = packageItemInfo.name;
                    long elapsedCpuTime = Process.getElapsedCpuTime();
                    // With a positive CPU time the sign is 1, so the key is 0.
                    char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                    // The length of a zero vector is 0, so the offset is 15 - 0 = 15.
                    float length = PointF.length(0.0F, 0.0F);
                    int offset = 15 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    int count = TextUtils.getOffsetBefore("", 0) + 13;
                    Object[] out = new Object[1];
                    decode(key, offset, count, out);
                    // The prefix is decoded again for every component, so the loop costs one
                    // decode per item.
                    if (name.startsWith(((String) out[0]).intern())) {
                        arrayList.add(packageItemInfo.name);
                    }
                }
            }
            if (packageInfo.receivers != null) {
                int step = flowState + 39;
                flowCounter = step % 128;
                // The local array copy keeps the loop bound fixed even if the field changed.
                ActivityInfo[] activityInfoArr = packageInfo.receivers;
                int length = activityInfoArr.length;
                // The flow counter decides whether the first receiver is skipped
                int i = step % 2 != 0 ? 1 : 0;
                while (i < length) {
                    PackageItemInfo packageItemInfo2 = activityInfoArr[i];
                    String name = packageItemInfo2.name;
                    char key = (char) Color.blue(0);
                    // Same arithmetic as in matchesPlatform: black is -16777216, so the offset is
                    // 15, the same start as the provider prefix.
                    int offset = -16777201 - Color.rgb(0, 0, 0);
                    int count = KeyEvent.getDeadChar(0, 0) + 13;
                    Object[] out = new Object[1];
                    decode(key, offset, count, out);
                    if (name.startsWith(((String) out[0]).intern())) {
                        int addStep = flowCounter + 65;
                        flowState = addStep % 128;
                        if (addStep % 2 == 0) {
                            arrayList.add(packageItemInfo2.name);
                            throw null;
                        }
                        arrayList.add(packageItemInfo2.name);
                    }
                    i++;
                    int nextStep = flowCounter + 55;
                    flowState = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
            }
            if (packageInfo.services != null) {
                for (PackageItemInfo packageItemInfo4 : packageInfo.services) {
                    String name = packageItemInfo4.name;
                    // Adding 16777216 to opaque black gives 0, so the key is 0.
                    char key = (char) (Color.rgb(0, 0, 0) + 16777216);
                    int offset = 15 - TextUtils.getOffsetBefore("", 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int count = 12 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    Object[] out = new Object[1];
                    decode(key, offset, count, out);
                    if (name.startsWith(((String) out[0]).intern())) {
                        int addStep = flowCounter + 101;
                        flowState = addStep % 128;
                        if (addStep % 2 == 0) {
                            arrayList.add(packageItemInfo4.name);
                            int fault = 5 / 0;
                        } else {
                            arrayList.add(packageItemInfo4.name);
                        }
                    }
                }
            }
            // Duplicate names are kept if the same name appears in more than one array.
            return arrayList;
        } catch (Throwable th2) {
            return Collections.emptyList();
        }
    }

    /**
     * Maps each id to its suggestion and keeps input order; a null array gives an empty list, and
     * repeated ids give repeated suggestions.
     */
    public static List<VelveTecClientIntegrationSuggestion> suggestionsFor(int[] ids) {
        List<VelveTecClientIntegrationSuggestion> arrayList = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                VelveTecClientIntegrationSuggestion suggestionFor = suggestionFor(ids[i]);
                // Ids without a suggestion yield null and are dropped instead of being added.
                if (suggestionFor != null) {
                    int step = flowState + 81;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    arrayList.add(suggestionFor);
                    int nextStep = flowState + 37;
                    flowCounter = nextStep % 128;
                    int nextParity = nextStep % 2;
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds the suggestion for one id from 1 to 13 by decoding that id's own slice of
     * encodedData; any other id returns null. The level defaults to REQUIRED and is set to
     * OPTIONAL only for ids 5, 6, 9, 11 and 13.
     */
    private static VelveTecClientIntegrationSuggestion suggestionFor(int i) {
        VelveTecClientIntegrationSuggestion.Level level = VelveTecClientIntegrationSuggestion.Level.REQUIRED;
        // The results of these three calls are discarded.
        Process.getElapsedCpuTime();
        Drawable.resolveOpacity(0, 0);
        ViewConfiguration.getScrollBarSize();
        String str;
        switch (i) {
            case 1: {
                char key = (char) (50640 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int offset = 29 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int count = 105 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 2: {
                float length = PointF.length(0.0F, 0.0F);
                // A zero vector has length 0, so the key is 35973 - 0 = 35973; red of 0 is 0, so
                // the count is 235.
                char key = (char) (35973 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                int offset = 132 - TextUtils.getCapsMode("", 0, 0);
                int count = Color.red(0) + 235;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 3: {
                char key = (char) (3047 - View.resolveSize(0, 0));
                int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 367;
                int count = TextUtils.indexOf("", '0', 0) + 256;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 4: {
                char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                // Green of 0 is 0, so this slice starts at 622.
                int offset = Color.green(0) + 622;
                int count = MotionEvent.axisFromString("") + 195;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 5: {
                // Subtracting opaque black from -16777216 gives 0, so the key is 0.
                char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                int offset = 816 - TextUtils.indexOf("", "", 0);
                int count = ExpandableListView.getPackedPositionGroup(0L) + 303;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                // The level is assigned after decoding, so the text does not depend on it.
                level = VelveTecClientIntegrationSuggestion.Level.OPTIONAL;
                int step = flowState + 83;
                flowCounter = step % 128;
                int parity = step % 2;
                break;
            }
            case 6: {
                // argb(0, 0, 0, 0) is 0, so the key is 0.
                char key = (char) Color.argb(0, 0, 0, 0);
                int offset = View.getDefaultSize(0, 0) + 1119;
                long elapsedCpuTime = Process.getElapsedCpuTime();
                int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 231;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                level = VelveTecClientIntegrationSuggestion.Level.OPTIONAL;
                break;
            }
            case 7: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
                int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1351;
                int count = AndroidCharacter.getMirror('0') + 181;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 8: {
                // Opaque black plus 16781215 is 16781215 - 16777216 = 3999, the key for this
                // slice.
                char key = (char) (Color.rgb(0, 0, 0) + 16781215);
                int offset = 1579 - Process.getGidForName("");
                int count = 400 - KeyEvent.getDeadChar(0, 0);
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 9: {
                float maxVolume = AudioTrack.getMaxVolume();
                char key = (char) (25258 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                int offset = TextUtils.getOffsetBefore("", 0) + 1980;
                int count = 153 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                level = VelveTecClientIntegrationSuggestion.Level.OPTIONAL;
                break;
            }
            case 10: {
                char key = (char) (58259 - TextUtils.lastIndexOf("", '0'));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int offset = 2134 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                // Alpha of 0 is 0, so this slice is 354 chars long.
                int count = Color.alpha(0) + 354;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 11: {
                // Alpha of 0 is 0, so the key is 0.
                char key = (char) Color.alpha(0);
                int offset = 2487 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int count = 146 - (ViewConfiguration.getEdgeSlop() >> 16);
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                level = VelveTecClientIntegrationSuggestion.Level.OPTIONAL;
                int step = flowCounter + 17;
                flowState = step % 128;
                int parity = step % 2;
                break;
            }
            case 12: {
                char key = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 45728);
                int offset = TextUtils.getCapsMode("", 0, 0) + 2633;
                int count = (ViewConfiguration.getJumpTapTimeout() >> 16) + 248;
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                break;
            }
            case 13: {
                char key = (char) TextUtils.getOffsetBefore("", 0);
                int offset = 2881 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int count = 239 - (Process.myPid() >> 22);
                Object[] out = new Object[1];
                decode(key, offset, count, out);
                str = ((String) out[0]).intern();
                level = VelveTecClientIntegrationSuggestion.Level.OPTIONAL;
                break;
            }
            default:
                return null;
        }
        // Reached only from the thirteen cases; the id passed in is stored with the level and
        // decoded text.
        return new VelveTecClientIntegrationSuggestion(i, level, str);
    }

    // Decodes count characters of encodedData starting at offset and stores the string in out[0]
    private static void decode(char key, int offset, int count, Object[] out) {
        // One holder index is reused by both loops and reset to 0 between them. offset + count
        // must stay within encodedData and count must not be negative, or the array access or
        // allocation throws; a count of 0 gives an empty string.
        IndexHolder holder = new IndexHolder();
        long[] values = new long[count];
        holder.index = 0;
        while (holder.index < count) {
            int step = decodeSeed + 23;
            decodeCounter = step % 128;
            int parity = step % 2;
            // The cast binds only to the first XOR, so the masked table char is cut to 16 bits
            // first. Then the index times the mask mixed with decodeKey, and the key, are XORed in
            // as a long. At index 0 the middle term is 0, so the first char depends only on the
            // table, the mask and the key.
            values[holder.index] = (char) (int) (encodedData[holder.index + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ holder.index * (0x9b29ddfdb0a623d5L ^ decodeKey) ^ key;
            holder.index++;
        }
        // The second pass keeps only the low 16 bits of each long, undoing the widening caused by
        // the index term.
        char[] chars = new char[count];
        holder.index = 0;
        while (holder.index < count) {
            int step = decodeSeed + 57;
            decodeCounter = step % 128;
            int next;
            if (step % 2 != 0) {
                chars[holder.index] = (char) (int) values[holder.index];
                next = holder.index;
            } else {
                chars[holder.index] = (char) (int) values[holder.index];
                next = holder.index + 1;
            }
            holder.index = next;
        }
        // Callers read the result back from out[0] and cast it to String.
        out[0] = new String(chars);
    }

    /**
     * Called from the static initializer; it sets decodeKey and fills encodedData, which every
     * decode call then reads.
     */
    static void initEncodedData() {
        try {
            decodeKey = -6375181284260785535L;
            char[] chars = new char[3149];
            // ISO-8859-1 maps each char to one byte, and the buffer pairs bytes big-endian into
            // chars, so 3149 chars need 6298 bytes or get throws BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3149);
            encodedData = chars;
        } catch (Throwable thrown) {
            // Rethrowing the same throwable, unwrapped, lets the checked
            // UnsupportedEncodingException escape from the static initializer without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
