/*
 * Gathers display, settings and configuration values for a Context into one object whose private
 * fields are written only by the static create method; the getters return what create stored.
 * create first gets a Point, an int, a String and a boolean from helper methods that it calls by
 * reflection. When morePerm is set, it also reads two integer system settings and the night-mode
 * state. When needScale is set, it adds a physical diagonal from computeScale and another helper
 * result. Strings such as settings keys, a service name and format patterns are rebuilt at run
 * time by decodeBytes and decodeChars from static tables. Exceptions are handed to a helper that
 * takes the throwable, and create then returns null; other throwables escape through sneakyThrow.
 */
package com.velvetec.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassResolver;
import com.velvetec.internal.ByteDecoderState;
import com.velvetec.internal.CharDecoderState;
import com.velvetec.util.ApiLevelChecks;

import java.lang.reflect.Method;

/**
 * Has no explicit constructor, so the fields keep their defaults (false, null, 0, 0.0f) until
 * create assigns them, and anything create skips keeps its default.
 */
public final class DetectWrongIntegrationWorker {
    /**
     * True only when the second decoded settings key reads exactly 1; stays false when create runs
     * without morePerm.
     */
    private boolean enabled;
    /**
     * Holds the String returned by the setX(Context) helper cached under key -1241789937.
     */
    private String name;
    /**
     * Set only when needScale is true, from computeScale; null when needScale is false or
     * computeScale returns null.
     */
    private Float scaledDistance;
    /**
     * Holds the Point from the isNeedRetry(Context) helper; create passes its x and y to
     * computeScale as width and height, so it must be non-null when needScale is true.
     */
    private Point point;
    /**
     * Holds the Integer from the fileList(Context) helper; filled only on the needScale path,
     * otherwise null.
     */
    private Integer fileListValue;
    /**
     * Holds the unboxed Boolean from the setY(Context) helper.
     */
    private boolean flag;
    /**
     * Holds the unboxed Integer from the ResultCallback(Context) helper.
     */
    private int resultCode;
    /**
     * Takes 1, 0 or -1 from getNightMode(Context) when morePerm is set; without morePerm it keeps
     * the int default 0, which matches the value getNightMode returns for night-off.
     */
    private int nightMode;
    /**
     * Holds the quotient of a settings integer and getMaxValue(), re-parsed from a helper's
     * formatted text, so it keeps only the precision that text carries.
     */
    private float ratio;

    /**
     * Step counters written by the two decoders; each update reduces a sum modulo 128, so the
     * stored values stay in 0..127.
     */
    private static int decodeCounter;
    private static int decodeToggle = 1;
    /**
     * XORed with the 64-bit constant used throughout decodeBytes; the low 32 bits of the result
     * give the base index added to start when reading the tables.
     */
    private static int byteKeyOffset = -1267454743;
    /**
     * Step counters shared by create, the private helpers and every getter; each write keeps the
     * value in 0..127 through the modulo 128.
     */
    private static int flowCounter;
    private static int flowToggle = 1;
    /**
     * Alternative source table for decodeBytes, read only when encodedBytes is null.
     */
    private static short[] encodedShorts;
    /**
     * XORed and truncated to int, this is added to lengthDelta to give a decoded string's length,
     * and also to a table entry when the length is read from the table.
     */
    private static int lengthOffset = 2081220673;
    /**
     * XORed and truncated, then added to charOffset, this yields the first character of every
     * decodeBytes result.
     */
    private static int charBase = 1724189641;
    /**
     * Primary source table for decodeBytes; every entry is XORed with the 64-bit constant before
     * use.
     */
    private static byte[] encodedBytes = {};
    /**
     * Makes decodeChars take the byte-input branch; while it is true, the char and code branches
     * are not reached.
     */
    private static boolean useByteInput = true;
    /**
     * Lookup table for decodeChars; it is copied with each element XORed before indexing, so the
     * static array itself is never modified.
     */
    private static char[] charTable = {};
    /**
     * XORed with a 64-bit constant in decodeChars to give the delta subtracted from every
     * looked-up table character.
     */
    private static int charShift = 2027023054;
    /**
     * Chooses the char-array branch of decodeChars when useByteInput is false.
     */
    private static boolean useCharInput = true;

    // Helper methods are looked up reflectively once and cached by key.
    public static DetectWrongIntegrationWorker create(Context context, boolean morePerm, boolean needScale) {
        // The whole body sits in a try whose catch passes any Throwable to sneakyThrow, so
        // exceptions unwrapped from reflective calls leave create with their own type even when
        // checked.
        try {
            // With a null context nothing is built: a decoded message is passed to the
            // setX(String) helper and create returns null, so callers must handle a null result.
            if (context == null) {
                int step = flowCounter + 95;
                flowToggle = step % 128;
                int parity = step % 2;
                long uptimeMillis = SystemClock.uptimeMillis();
                // Each decodeBytes argument is a constant offset by a platform call on fixed
                // input; here indexOf on an empty string gives -1, so mask = (byte)(-1 - (-1)) =
                // 0, lengthDelta = -42 - 0 = -42 and shift = 0 + 18 = 18.
                int charOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 449438607;
                byte mask = (byte) (-1 - TextUtils.indexOf("", '0', 0, 0));
                int start = 931609359 - (android.os.Process.myTid() >> 22);
                int lengthDelta = -42 - TextUtils.getTrimmedLength("");
                short shift = (short) (Color.argb(0, 0, 0, 0) + 18);
                Object[] decoded = new Object[1];
                decodeBytes(charOffset, mask, start, lengthDelta, shift, decoded);
                // intern() returns the canonical pooled instance of the decoded text; later code
                // uses only the returned string.
                String message = ((String) decoded[0]).intern();
                try {
                    Object[] args = {message};
                    // The cache key -2037345944 is also used by computeScale and getNightMode.
                    // Whichever caller misses first loads the class with its own loadClass
                    // arguments, and the Method it stores then serves all of them. Here
                    // getTapTimeout() >> 16 is 0 for any timeout below 65536 ms, giving class key
                    // 43.
                    Object method = ClassResolver.methodCache.get(-2037345944);
                    if (method == null) {
                        int classKey = 43 - (ViewConfiguration.getTapTimeout() >> 16);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = ((Class) ClassResolver.loadClass(classKey,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5789,
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("setX", String.class);
                        ClassResolver.methodCache.put(-2037345944, method);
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

            // Declared outside the try so that the fully built worker is still in scope for the
            // final return.
            DetectWrongIntegrationWorker worker;

            try {
                // The worker exists before any helper runs. Any Exception in a later stage goes to
                // the catch below, and create returns null, so a partly filled worker never
                // reaches the caller.
                worker = new DetectWrongIntegrationWorker();

                Point point;
                try {
                    Object[] args = {context};
                    Object method = ClassResolver.methodCache.get(-500170809);
                    if (method == null) {
                        // indexOf on an empty string is -1, so the class key is 35 - (-1) = 36;
                        // getKeyRepeatTimeout() >> 16 is 0 for timeouts under 65536 ms, giving
                        // 6335; and getCapsMode on an empty string supplies the char argument.
                        method = ((Class) ClassResolver.loadClass(35 - TextUtils.indexOf("", '0', 0),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6335,
                                (char) TextUtils.getCapsMode("", 0, 0))).getMethod("isNeedRetry", Context.class);
                        ClassResolver.methodCache.put(-500170809, method);
                    }
                    // The cast requires the helper to return a Point; any other type raises
                    // ClassCastException, which the catch below turns into a null return.
                    point = (Point) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                worker.point = point;

                int resultCode;
                try {
                    Object[] args = {context};
                    Object method = ClassResolver.methodCache.get(-304618141);
                    if (method == null) {
                        // View.resolveSizeAndState(0, 0, 0) is 0, which gives 6335, and
                        // normalizeMetaState(0) is 0, which gives the char argument 0.
                        method = ((Class) ClassResolver.loadClass(35 - (byte) KeyEvent.getModifierMetaStateMask(),
                                View.resolveSizeAndState(0, 0, 0) + 6335,
                                (char) KeyEvent.normalizeMetaState(0))).getMethod("ResultCallback", Context.class);
                        ClassResolver.methodCache.put(-304618141, method);
                    }
                    // Unboxing a null result throws NullPointerException, which the enclosing
                    // catch handles like any helper failure, so create returns null.
                    resultCode = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                worker.resultCode = resultCode;

                String name;
                try {
                    Object[] args = {context};
                    Object method = ClassResolver.methodCache.get(-1241789937);
                    if (method == null) {
                        // All four Context helpers are loaded with the same effective arguments,
                        // 36, 6335 and char 0 when the platform values are small. Only the method
                        // name and parameter list select the target.
                        method = ((Class) ClassResolver.loadClass(36 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                6335 - KeyEvent.getDeadChar(0, 0),
                                (char) (TextUtils.indexOf("", '0', 0) + 1))).getMethod("setX", Context.class);
                        ClassResolver.methodCache.put(-1241789937, method);
                    }
                    // A null String is accepted and stored, unlike the unboxed int and boolean
                    // results around it.
                    name = (String) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                worker.name = name;

                boolean flag;
                try {
                    Object[] args = {context};
                    Object method = ClassResolver.methodCache.get(-1496526482);
                    if (method == null) {
                        method = ((Class) ClassResolver.loadClass(36 - TextUtils.getCapsMode("", 0, 0),
                                6335 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (char) (ViewConfiguration.getTapTimeout() >> 16))).getMethod("setY", Context.class);
                        ClassResolver.methodCache.put(-1496526482, method);
                    }
                    // The Boolean is unboxed here, so a null result fails the same way as a null
                    // resultCode.
                    flag = (Boolean) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                worker.flag = flag;

                // morePerm gates two Settings.System reads and the night-mode lookup; without it,
                // enabled, ratio and nightMode keep their defaults.
                if (morePerm) {
                    ContentResolver contentResolver = context.getContentResolver();
                    // getKeyRepeatTimeout() >> 16 is 0, so the offset is -449438558;
                    // Color.alpha(0) is 0, giving mask 0; getPackedPositionType(0L) is 0, giving
                    // lengthDelta -72; and indexOf("", "", 0, 0) is 0, giving shift -31.
                    int ratioCharOffset = -449438558 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    byte ratioMask = (byte) Color.alpha(0);
                    int ratioStart = 931609405 - View.MeasureSpec.getMode(0);
                    int ratioLengthDelta = ExpandableListView.getPackedPositionType(0L) - 72;
                    short ratioShift = (short) (TextUtils.indexOf("", "", 0, 0) - 31);
                    Object[] ratioKey = new Object[1];
                    decodeBytes(ratioCharOffset, ratioMask, ratioStart, ratioLengthDelta, ratioShift, ratioKey);
                    // The int is cast to float before dividing, so the result is fractional: a
                    // reading of 128 over a maximum of 255 gives about 0.502. getInt without a
                    // default throws SettingNotFoundException for a missing key, which leads to
                    // the null return below. getMaxValue never returns 0 or less, so the divisor
                    // is always positive.
                    float ratio = worker.ratio = (float) Settings.System.getInt(contentResolver,
                            ((String) ratioKey[0]).intern()) / getMaxValue();
                    int formatOffset = TextUtils.getCapsMode("", 0, 0) + 127;
                    Object[] formatDecoded = new Object[1];
                    // Only the offset varies between decodeChars calls; here getCapsMode on an
                    // empty string is 0, so the offset is 127.
                    decodeChars(formatOffset, null, null, "", formatDecoded);
                    String format = ((String) formatDecoded[0]).intern();
                    String formatted;
                    try {
                        // The array order must match setY(float, String): the float goes into slot
                        // 0 and the decoded format into slot 1.
                        Object[] args = new Object[2];
                        args[1] = format;
                        args[0] = ratio;
                        // Key 1242826808 is shared with computeScale, which loads the same
                        // setY(float, String) method.
                        Object method = ClassResolver.methodCache.get(1242826808);
                        if (method == null) {
                            method = ((Class) ClassResolver.loadClass(36 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    6335 - TextUtils.indexOf("", ""),
                                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
                                    .getMethod("setY", float.class, String.class);
                            ClassResolver.methodCache.put(1242826808, method);
                        }
                        formatted = (String) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // The quotient is stored again after the round trip through text. A result
                    // that Float.parseFloat cannot read throws NumberFormatException, which ends
                    // create with null.
                    worker.ratio = Float.parseFloat(formatted);

                    ContentResolver enabledResolver = context.getContentResolver();
                    int enabledCharOffset = -449438558 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // The zoom-controls timeout is positive, so its sign is 1 and the mask becomes
                    // 1 - 1 = 0.
                    byte enabledMask = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
                    int enabledStart = 931609420 - ExpandableListView.getPackedPositionChild(0L);
                    int enabledLengthDelta = (ViewConfiguration.getJumpTapTimeout() >> 16) - 67;
                    short enabledShift = (short) (-121 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    Object[] enabledKey = new Object[1];
                    decodeBytes(enabledCharOffset, enabledMask, enabledStart, enabledLengthDelta, enabledShift, enabledKey);
                    boolean enabled;
                    // Only a stored value of exactly 1 gives true; 0, 2 or any other number gives
                    // false, and a missing key throws SettingNotFoundException.
                    if (Settings.System.getInt(enabledResolver, ((String) enabledKey[0]).intern()) != 1) {
                        enabled = false;
                    } else {
                        int step = flowCounter + 33;
                        flowToggle = step % 128;
                        int parity = step % 2;
                        enabled = true;
                    }
                    worker.enabled = enabled;
                    // Night mode is read only on the morePerm path, so it shares the gating of the
                    // settings reads.
                    worker.nightMode = getNightMode(context);
                }

                // needScale adds the diagonal and the fileList value. Both counter branches call
                // computeScale with the stored point's x and y, and both load the
                // fileList(Context) helper under key 1557689867.
                if (needScale) {
                    int step = flowCounter + 31;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    if (parity != 0) {
                        // computeScale can return null, for example after it handles an exception
                        // itself, and scaledDistance then stays null while create still succeeds.
                        worker.scaledDistance = computeScale(context, worker.point.x, worker.point.y);
                        Integer fileListValue;
                        try {
                            Object[] args = {context};
                            Object method = ClassResolver.methodCache.get(1557689867);
                            if (method == null) {
                                method = ((Class) ClassResolver.loadClass(TextUtils.getOffsetAfter("", 0) + 36,
                                        Color.alpha(0) + 6335, (char) TextUtils.getTrimmedLength("")))
                                        .getMethod("fileList", Context.class);
                                ClassResolver.methodCache.put(1557689867, method);
                            }
                            // A helper failure here ends the whole create call with null, even
                            // though the earlier fields were already filled.
                            fileListValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        worker.fileListValue = fileListValue;
                    } else {
                        worker.scaledDistance = computeScale(context, worker.point.x, worker.point.y);
                        Integer fileListValue;
                        try {
                            Object[] args = {context};
                            Object method = ClassResolver.methodCache.get(1557689867);
                            if (method == null) {
                                method = ((Class) ClassResolver.loadClass(36 - TextUtils.getOffsetBefore("", 0),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 6335,
                                        (char) (ImageFormat.getBitsPerPixel(0) + 1)))
                                        .getMethod("fileList", Context.class);
                                ClassResolver.methodCache.put(1557689867, method);
                            }
                            fileListValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        worker.fileListValue = fileListValue;
                        int unused = 8 / 0;
                    }
                }
            } catch (Exception e) {
                Object[] details = new Object[1];
                // normalizeMetaState(0) is 0, so the table offset is 127, the same as in most
                // other decodeChars calls.
                int tableOffset = 127 - KeyEvent.normalizeMetaState(0);
                Object[] decoded = new Object[1];
                decodeChars(tableOffset, null, null, "", decoded);
                String message = ((String) decoded[0]).intern();
                // getMessage() may be null, in which case the details array holds a single null
                // element.
                details[0] = e.getMessage();
                try {
                    Object[] args = new Object[4];
                    // The argument order matches setX(Throwable, boolean, String, Object[]): the
                    // exception, the flag false, the decoded message, then the details array.
                    args[3] = details;
                    args[2] = message;
                    args[1] = false;
                    args[0] = e;
                    // Key -1232323954 is also used by computeScale and getNightMode for the same
                    // four-argument helper.
                    Object method = ClassResolver.methodCache.get(-1232323954);
                    if (method == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        method = ((Class) ClassResolver.loadClass(43 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 5790,
                                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ClassResolver.methodCache.put(-1232323954, method);
                    }
                    ((Method) method).invoke(null, args);
                    // After the exception is handed off, create returns null instead of a worker.
                    return null;
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }

            int step = flowCounter + 71;
            flowToggle = step % 128;
            if (step % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // The worker is returned only after every requested stage has succeeded.
            return worker;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler that
            // this path ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Converts a pixel size into a physical diagonal in inches, using the default display's x and
     * y dpi. The result goes through the same format-and-parse round trip as ratio. With a null
     * context it passes a message to the setX(String) helper and returns null. With any Exception
     * it hands the failure to the four-argument helper and also returns null.
     */
    private static Float computeScale(Context context, int width, int height) {
        try {
            int step = flowCounter + 119;
            flowToggle = step % 128;
            Exception failure;
            if (step % 2 != 0) {
                try {
                    if (context != null) {
                        // getThreadPriority(0) lies between -20 and 19, so adding 20 and shifting
                        // right by 6 gives 0, and the offset is -449438554.
                        int serviceCharOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 449438554;
                        byte serviceMask = (byte) (ViewConfiguration.getLongPressTimeout() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int serviceStart = 931609491
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int serviceLengthDelta = -82 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        short serviceShift = (short) (-8 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        Object[] serviceName = new Object[1];
                        decodeBytes(serviceCharOffset, serviceMask, serviceStart, serviceLengthDelta, serviceShift, serviceName);
                        // The decoded name selects the system service. A name that does not yield
                        // a WindowManager ends in ClassCastException, or in a NullPointerException
                        // at the getMetrics call when getSystemService returns null; either is
                        // caught and reported below.
                        WindowManager windowManager = (WindowManager) context.getSystemService(((String) serviceName[0])
                                .intern());

                        // A fresh DisplayMetrics is filled by getMetrics, so no values carry over
                        // between calls.
                        DisplayMetrics displayMetrics = new DisplayMetrics();

                        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                        // Dividing an int by a float dpi is float division. For 1080 x 1920 pixels
                        // at 420 dpi on both axes, 2.571 squared plus 4.571 squared is 27.51, and
                        // its square root is about 5.25 inches. A dpi of 0 would give Infinity,
                        // not an exception.
                        float diagonalInch = (float) Math.sqrt(Math.pow(width / displayMetrics.xdpi, 2.0)
                                + Math.pow(height / displayMetrics.ydpi, 2.0));
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int formatCharOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 449438639;
                        byte formatMask = (byte) ExpandableListView.getPackedPositionType(0L);
                        int formatStart = 931609495 - (android.os.Process.myTid() >> 22);
                        int formatLengthDelta = -86 - (ViewConfiguration.getEdgeSlop() >> 16);
                        short formatShift = (short) (-48 - Color.green(0));
                        Object[] formatDecoded = new Object[1];
                        decodeBytes(formatCharOffset, formatMask, formatStart, formatLengthDelta, formatShift, formatDecoded);
                        String format = ((String) formatDecoded[0]).intern();
                        String formatted;
                        try {
                            Object[] args = new Object[2];
                            args[1] = format;
                            // The argument order matches setY(float, String): the diagonal goes in
                            // slot 0 and the decoded pattern in slot 1.
                            args[0] = diagonalInch;
                            Object method = ClassResolver.methodCache.get(1242826808);
                            if (method == null) {
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                // getPackedPositionForChild(0, 0) is non-zero, so its sign is 1
                                // and the class key is 34, unlike the 36 that create passes under
                                // the same cache key; whichever caller loads first fixes the
                                // cached Method.
                                method = ((Class) ClassResolver.loadClass(35
                                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                        View.MeasureSpec.getMode(0) + 6335,
                                        (char) ExpandableListView.getPackedPositionType(0L)))
                                        .getMethod("setY", float.class, String.class);
                                ClassResolver.methodCache.put(1242826808, method);
                            }
                            formatted = (String) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // NumberFormatException from unreadable text is an Exception, so it
                        // reaches the shared catch and the method returns null.
                        Float scale = Float.parseFloat(formatted);
                        int next = flowCounter + 53;
                        flowToggle = next % 128;
                        int nextParity = next % 2;
                        return scale;
                    }
                    // Reached only when context is null. getPackedPositionType(0L) is 0, giving
                    // charOffset -449438606, and complexToFloat(0) is 0, giving shift 118.
                    int charOffset = ExpandableListView.getPackedPositionType(0L) - 449438606;
                    byte mask = (byte) KeyEvent.normalizeMetaState(0);
                    int start = Color.alpha(0) + 931609442;
                    int lengthDelta = -40 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    short shift = (short) (118 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    Object[] decoded = new Object[1];
                    decodeBytes(charOffset, mask, start, lengthDelta, shift, decoded);
                    String message = ((String) decoded[0]).intern();
                    try {
                        Object[] args = {message};
                        Object method = ClassResolver.methodCache.get(-2037345944);
                        if (method == null) {
                            method = ((Class) ClassResolver.loadClass(42 - ExpandableListView.getPackedPositionChild(0L),
                                    5789 - TextUtils.lastIndexOf("", '0', 0), (char) Color.alpha(0)))
                                    .getMethod("setX", String.class);
                            ClassResolver.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int next = flowToggle + 21;
                    flowCounter = next % 128;
                    int nextParity = next % 2;
                    return null;
                } catch (Exception e) {
                    failure = e;
                }
            } else {
                try {
                    ((Object) null).hashCode();
                    throw null;
                } catch (Exception e) {
                    failure = e;
                }
            }

            // getScrollBarFadeDuration() >> 16 is 0 for durations below 65536 ms, giving offset
            // 127.
            int tableOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
            Object[] decoded = new Object[1];
            decodeChars(tableOffset, null, null, "", decoded);
            String message = ((String) decoded[0]).intern();
            // failure is always set when this line is reached, because each branch either returns
            // or assigns it in its catch.
            Object[] details = {failure.getMessage()};
            try {
                Object[] args = new Object[4];
                args[3] = details;
                args[2] = message;
                args[1] = false;
                args[0] = failure;
                Object method = ClassResolver.methodCache.get(-1232323954);
                if (method == null) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0, so the class key is 43; getBitsPerPixel(0) reports
                    // -1 for an unknown format, giving 5790; and axisFromString("") + 1 supplies
                    // the char argument.
                    method = ((Class) ClassResolver.loadClass(43 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            ImageFormat.getBitsPerPixel(0) + 5791, (char) (MotionEvent.axisFromString("") + 1)))
                            .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                    ClassResolver.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, args);
                // The failure has been handed off, so the caller gets a null diagonal.
                return null;
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps Configuration.uiMode to 1 for night on, 0 for night off and -1 otherwise. It returns -1
     * when ApiLevelChecks.canReadNightMode() is false, when resources or configuration is null,
     * when the night bits are undefined, or after any Exception. The two null cases also pass a
     * decoded message to the setX(String) helper.
     */
    private static int getNightMode(Context context) {
        try {
            try {
                // Returning -1 before touching the Context means a blocked check never calls
                // context.getResources().
                if (!ApiLevelChecks.canReadNightMode()) {
                    return -1;
                }
                Resources resources = context.getResources();
                // A null Resources is reported with a message decoded from the table and yields -1
                // instead of a NullPointerException.
                if (resources == null) {
                    int step = flowToggle + 25;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    int tableOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127;
                    Object[] decoded = new Object[1];
                    decodeChars(tableOffset, null, null, "", decoded);
                    String message = ((String) decoded[0]).intern();
                    try {
                        Object[] args = {message};
                        Object method = ClassResolver.methodCache.get(-2037345944);
                        if (method == null) {
                            method = ((Class) ClassResolver.loadClass(43 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    5789 - ImageFormat.getBitsPerPixel(0),
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                    .getMethod("setX", String.class);
                            ClassResolver.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int next = flowToggle + 81;
                    flowCounter = next % 128;
                    int nextParity = next % 2;
                    return -1;
                }
                Configuration configuration = resources.getConfiguration();
                if (configuration == null) {
                    // getScrollDefaultDelay() >> 16 is 0, giving offset -449438606; getMirror('0')
                    // returns '0' (48), since it has no mirror, so the mask is 0; indexOf("", '0')
                    // is -1, giving start 931609497; and Color.rgb(0, 0, 0) is 0xFF000000, or
                    // -16777216, so the shift is 73.
                    int charOffset = -449438606 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    byte mask = (byte) (48 - AndroidCharacter.getMirror('0'));
                    int start = TextUtils.indexOf("", '0') + 931609498;
                    int lengthDelta = Color.red(0) - 40;
                    short shift = (short) (Color.rgb(0, 0, 0) + 16777289);
                    Object[] decoded = new Object[1];
                    decodeBytes(charOffset, mask, start, lengthDelta, shift, decoded);
                    String message = ((String) decoded[0]).intern();
                    try {
                        Object[] args = {message};
                        Object method = ClassResolver.methodCache.get(-2037345944);
                        if (method == null) {
                            // AudioTrack.getMinVolume() is 0.0, so its sign is 0 and the class key
                            // is 43.
                            float minVolume = AudioTrack.getMinVolume();
                            method = ((Class) ClassResolver.loadClass(43 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    5790 - KeyEvent.keyCodeFromString(""),
                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 1)))
                                    .getMethod("setX", String.class);
                            ClassResolver.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                        return -1;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                // 0x30 is the night-mode mask of uiMode. For example, uiMode 0x21 masked is 0x20
                // (32, night on) and passes both checks below, so the method returns 1. 0x11 masks
                // to 16 and returns 0, and 0x01 masks to 0 and returns -1.
                int uiMode = configuration.uiMode & 0x30;
                if (uiMode == 16) {
                    return 0;
                }
                if (uiMode != 32) {
                    return -1;
                }
            } catch (Exception e) {
                Object[] details = new Object[1];
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                // getGlobalActionKeyTimeout() is positive, so its sign is 1 and the offset is 128
                // - 1 = 127.
                int tableOffset = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                Object[] decoded = new Object[1];
                decodeChars(tableOffset, null, null, "", decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] args = new Object[4];
                    args[3] = details;
                    args[2] = message;
                    args[1] = false;
                    args[0] = e;
                    Object method = ClassResolver.methodCache.get(-1232323954);
                    if (method == null) {
                        method = ((Class) ClassResolver.loadClass(43 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 5790,
                                (char) (-1 - ImageFormat.getBitsPerPixel(0))))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ClassResolver.methodCache.put(-1232323954, method);
                    }
                    ((Method) method).invoke(null, args);
                    return -1;
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            int step = flowToggle + 87;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                int unused = 79 / 0;
            }
            // Reached only when the masked bits equal 32, since 16 and every other value have
            // already returned.
            return 1;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the divisor used for ratio: either a positive integer read from a system resource,
     * or 255. It returns 255 when ApiLevelChecks.canReadBrightnessMaximum() is false, when the
     * resource id is 0, when the value is 0 or less, or after an Exception. The method therefore
     * never returns a value below 1.
     */
    private static int getMaxValue() {
        try {
            int step = flowToggle + 13;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                ViewConfiguration.getEdgeSlop();
                TypedValue.complexToFloat(1);
                AudioTrack.getMaxVolume();
                ViewConfiguration.getGlobalActionKeyTimeout();
                Color.blue(1);
                // Both counter branches run the same check and return 255 early, so the resource
                // lookup only happens when the check passes.
                if (!ApiLevelChecks.canReadBrightnessMaximum()) {
                    int next = flowToggle + 91;
                    flowCounter = next % 128;
                    int parity = next % 2;
                    return 255;
                }
            } else {
                ViewConfiguration.getEdgeSlop();
                TypedValue.complexToFloat(0);
                AudioTrack.getMaxVolume();
                ViewConfiguration.getGlobalActionKeyTimeout();
                Color.blue(0);
                if (!ApiLevelChecks.canReadBrightnessMaximum()) {
                    int next = flowToggle + 91;
                    flowCounter = next % 128;
                    int parity = next % 2;
                    return 255;
                }
            }
            try {
                // Resources.getSystem() gives the framework's own resources, so the lookup does
                // not depend on any app Context.
                Resources systemResources = Resources.getSystem();

                // getGidForName("") returns -1 when no group matches, giving offset -449438574.
                // indexOf on an empty string is -1, so the mask is 0, and Color.blue(0) is 0, so
                // start is 931609545.
                int nameCharOffset = -449438575 - android.os.Process.getGidForName("");
                byte nameMask = (byte) (TextUtils.indexOf("", '0', 0, 0) + 1);
                int nameStart = 931609545 + Color.blue(0);
                int nameLengthDelta = -52 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                short nameShift = (short) ((android.os.Process.myPid() >> 22) - 81);
                Object[] nameDecoded = new Object[1];
                decodeBytes(nameCharOffset, nameMask, nameStart, nameLengthDelta, nameShift, nameDecoded);
                String name = ((String) nameDecoded[0]).intern();

                // getDeadChar(0, 0) is 0, giving offset -449438568. keyCodeFromString("") is 0
                // (KEYCODE_UNKNOWN), so start is 931609581, and resolveOpacity(0, 0) is 0, so the
                // shift is -63.
                int typeCharOffset = KeyEvent.getDeadChar(0, 0) - 449438568;
                byte typeMask = (byte) Color.blue(0);
                int typeStart = 931609581 - KeyEvent.keyCodeFromString("");
                int typeLengthDelta = -82 - (android.os.Process.myPid() >> 22);
                short typeShift = (short) (-63 - Drawable.resolveOpacity(0, 0));
                Object[] typeDecoded = new Object[1];
                decodeBytes(typeCharOffset, typeMask, typeStart, typeLengthDelta, typeShift, typeDecoded);
                String type = ((String) typeDecoded[0]).intern();

                // lastIndexOf on an empty string is -1, giving offset -449438576;
                // combineMeasuredStates(0, 0) is 0, so the shift is 62.
                int packageCharOffset = -449438577 - TextUtils.lastIndexOf("", '0', 0);
                byte packageMask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int packageStart = 931609587 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int packageLengthDelta = ExpandableListView.getPackedPositionType(0L) - 82;
                short packageShift = (short) (View.combineMeasuredStates(0, 0) + 62);
                Object[] packageDecoded = new Object[1];
                decodeBytes(packageCharOffset, packageMask, packageStart, packageLengthDelta, packageShift, packageDecoded);

                // The three decoded strings are the resource name, type and package, in the order
                // getIdentifier expects; it answers 0 when no such resource exists.
                int identifier = systemResources.getIdentifier(name, type, ((String) packageDecoded[0]).intern());

                if (identifier != 0) {
                    // getInteger throws Resources.NotFoundException if the id is not an integer
                    // resource; that is an Exception, so the method falls back to 255.
                    int value = systemResources.getInteger(identifier);
                    // Only a positive value is returned, which keeps the division in create from
                    // using 0 or a negative divisor.
                    if (value > 0) {
                        StringBuilder builder = new StringBuilder();
                        int charOffset = -449438596 - KeyEvent.normalizeMetaState(0);
                        byte mask = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int start = 931609593 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int lengthDelta = -60 - Color.red(0);
                        short shift = (short) (View.combineMeasuredStates(0, 0) + 124);
                        Object[] decoded = new Object[1];
                        decodeBytes(charOffset, mask, start, lengthDelta, shift, decoded);
                        // The message is a decoded prefix followed by the number: a value of 255
                        // appends the digits 255 to the prefix.
                        String message = builder.append(((String) decoded[0]).intern()).append(value).toString();
                        try {
                            Object[] args = new Object[2];
                            args[1] = message;
                            // The argument order matches setY(boolean, String): false in slot 0
                            // and the built message in slot 1.
                            args[0] = false;
                            Object method = ClassResolver.methodCache.get(525277295);
                            if (method == null) {
                                int classKey = AndroidCharacter.getMirror('0') - 5;
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) ClassResolver.loadClass(classKey,
                                        5790 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16)))
                                        .getMethod("setY", boolean.class, String.class);
                                ClassResolver.methodCache.put(525277295, method);
                            }
                            ((Method) method).invoke(null, args);
                            return value;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // A value of 0 or less is reported through the ResultCallback(boolean, String)
                    // helper with the value appended, and execution continues to the 255 fallback.
                    StringBuilder builder = new StringBuilder();
                    int charOffset = -449438600 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    byte mask = (byte) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int start = TextUtils.getOffsetBefore("", 0) + 931609621;
                    int lengthDelta = -52 - Color.blue(0);
                    short shift = (short) (Gravity.getAbsoluteGravity(0, 0) + 33);
                    Object[] decoded = new Object[1];
                    decodeBytes(charOffset, mask, start, lengthDelta, shift, decoded);
                    String message = builder.append(((String) decoded[0]).intern()).append(value).toString();
                    try {
                        Object[] args = new Object[2];
                        args[1] = message;
                        args[0] = false;
                        // Key 1606446372 is shared by this branch and the not-found branch below;
                        // both load ResultCallback(boolean, String).
                        Object method = ClassResolver.methodCache.get(1606446372);
                        if (method == null) {
                            int classKey = 43 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ClassResolver.loadClass(classKey,
                                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 5790,
                                    (char) Drawable.resolveOpacity(0, 0)))
                                    .getMethod("ResultCallback", boolean.class, String.class);
                            ClassResolver.methodCache.put(1606446372, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                } else {
                    // indexOf on an empty string is -1, so the offset is 126 + 1 = 127.
                    int tableOffset = 126 - TextUtils.indexOf("", '0');
                    Object[] decoded = new Object[1];
                    decodeChars(tableOffset, null, null, "", decoded);
                    String message = ((String) decoded[0]).intern();
                    try {
                        Object[] args = new Object[2];
                        args[1] = message;
                        args[0] = false;
                        Object method = ClassResolver.methodCache.get(1606446372);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int classKey = 43 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                            int classOffset = 5790 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            method = ((Class) ClassResolver.loadClass(classKey, classOffset,
                                    (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                    + 1))).getMethod("ResultCallback", boolean.class, String.class);
                            ClassResolver.methodCache.put(1606446372, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
            } catch (Exception e) {
                Object[] details = new Object[1];
                int tableOffset = (ViewConfiguration.getTouchSlop() >> 8) + 127;
                Object[] decoded = new Object[1];
                decodeChars(tableOffset, null, null, "", decoded);
                String message = ((String) decoded[0]).intern();
                details[0] = e.getMessage();
                try {
                    Object[] args = new Object[4];
                    args[3] = details;
                    args[2] = message;
                    args[1] = false;
                    args[0] = e;
                    Object method = ClassResolver.methodCache.get(-1232323954);
                    if (method == null) {
                        method = ((Class) ClassResolver.loadClass(43 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                5790 - TextUtils.indexOf("", ""),
                                (char) TextUtils.getOffsetAfter("", 0)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ClassResolver.methodCache.put(-1232323954, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            int next = flowToggle + 91;
            flowCounter = next % 128;
            int parity = next % 2;
            // Reached by every path that did not return a positive resource value, so 255 is the
            // fallback divisor.
            return 255;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the ratio that create stored, 0.0f when morePerm was false; the counter writes
     * around the read do not change it.
     */
    public final float getRatio() {
        int toggle = DetectWrongIntegrationWorker.flowToggle;
        int step = toggle + 49;
        flowCounter = step % 128;
        int parity = step % 2;
        float ratio = this.ratio;
        int next = toggle + 77;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return ratio;
    }

    /**
     * Returns the stored flag: true only when the second settings key read exactly 1 during
     * create.
     */
    public final boolean isEnabled() {
        int step = flowToggle + 1;
        int counter = flowCounter = step % 128;
        int parity = step % 2;
        boolean enabled = this.enabled;
        int next = counter + 49;
        flowToggle = next % 128;
        int nextParity = next % 2;
        return enabled;
    }

    /**
     * Returns the value stored from getNightMode: 1, 0 or -1, or the default 0 when morePerm was
     * false, so 0 alone does not show that the lookup ran.
     */
    public final int getNightMode() {
        int step = flowCounter + 23;
        int toggle = flowToggle = step % 128;
        int parity = step % 2;
        int nightMode = this.nightMode;
        int next = toggle + 125;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return nightMode;
    }

    /**
     * Returns the same Point object that create received from the helper, so a caller that changes
     * its x or y changes the worker's copy too.
     */
    public final Point getPoint() {
        int step = flowToggle + 17;
        int counter = step % 128;
        flowCounter = counter;
        if (step % 2 != 0) {
            throw null;
        }
        Point point = this.point;
        counter += 35;
        flowToggle = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return point;
    }

    /**
     * Returns the int that the ResultCallback(Context) helper produced during create.
     */
    public final int getResultCode() {
        int step = flowToggle + 61;
        int counter = flowCounter = step % 128;
        int parity = step % 2;
        int resultCode = this.resultCode;
        int next = counter + 23;
        flowToggle = next % 128;
        int nextParity = next % 2;
        return resultCode;
    }

    /**
     * Returns the String from the setX(Context) helper, which may be null if the helper returned
     * null.
     */
    public final String getName() {
        int step = flowToggle + 81;
        int counter = flowCounter = step % 128;
        int parity = step % 2;
        String name = this.name;
        int next = counter + 31;
        flowToggle = next % 128;
        int nextParity = next % 2;
        return name;
    }

    /**
     * Returns the boolean that the setY(Context) helper produced during create.
     */
    public final boolean isFlag() {
        int step = flowToggle + 79;
        int counter = step % 128;
        flowCounter = counter;
        boolean flag;
        if (step % 2 != 0) {
            flag = this.flag;
            int unused = 42 / 0;
        } else {
            flag = this.flag;
        }
        counter += 121;
        flowToggle = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return flag;
    }

    /**
     * Returns the diagonal in inches, or null when needScale was false or computeScale returned
     * null.
     */
    public final Float getScaledDistance() {
        int step = flowToggle + 19;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.scaledDistance;
    }

    /**
     * Returns the fileList helper's Integer, or null when create ran without needScale.
     */
    public final Integer getFileListValue() {
        int step = flowCounter + 117;
        int toggle = step % 128;
        flowToggle = toggle;
        Integer fileListValue;
        if (step % 2 == 0) {
            fileListValue = this.fileListValue;
            int unused = 35 / 0;
        } else {
            fileListValue = this.fileListValue;
        }
        toggle += 13;
        flowCounter = toggle % 128;
        if (toggle % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return fileListValue;
    }

    // Decodes an obfuscated string from the encoded byte (or short) table into out[0].
    private static void decodeBytes(int charOffset, byte mask, int start, int lengthDelta, short shift, Object[] out) {
        // The state object carries the read index, the current and previous characters, and the
        // count of characters produced across the loop below.
        ByteDecoderState state = new ByteDecoderState();
        StringBuilder builder = new StringBuilder();
        // The length comes from lengthDelta plus the lengthOffset value after XOR and truncation
        // to int. Only a sum of exactly -1 makes the method read the length from the table
        // instead.
        int length = lengthDelta + (int) (lengthOffset ^ 0xd5e875c17c0ce818L);
        int readLength;
        if (length == -1) {
            int step = decodeToggle + 55;
            decodeCounter = step % 128;
            int parity = step % 2;
            readLength = 1;
        } else {
            readLength = 0;
        }
        // When the length is read from the table, the entry at the byteKeyOffset base plus start
        // is XORed, added to the lengthOffset value and narrowed to a byte, or to a short when
        // only the short table exists.
        if (readLength != 0) {
            int step = decodeCounter + 125;
            decodeToggle = step % 128;
            int parity = step % 2;
            byte[] bytes = DetectWrongIntegrationWorker.encodedBytes;
            if (bytes != null) {
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (byte) (int) (bytes[index] ^ 0xd5e875c17c0ce818L);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                length = (byte) ((byte) (int) (DetectWrongIntegrationWorker.encodedBytes[(int) (byteKeyOffset
                        ^ 0xd5e875c17c0ce818L) + start] ^ 0xd5e875c17c0ce818L)
                        + (int) (lengthOffset ^ 0xd5e875c17c0ce818L));
                int next = decodeToggle + 67;
                decodeCounter = next % 128;
                int nextParity = next % 2;
            } else {
                length = (short) ((short) (int) (encodedShorts[(int) (byteKeyOffset ^ 0xd5e875c17c0ce818L)
                        + start] ^ 0xd5e875c17c0ce818L) + (int) (lengthOffset ^ 0xd5e875c17c0ce818L));
            }
        }
        // A length of 0 or less skips decoding, and out[0] receives an empty string.
        if (length > 0) {
            int step = decodeToggle + 103;
            int stepMod = step % 128;
            decodeCounter = stepMod;
            int parity = step % 2;
            // The read index starts at the last of the length - 1 table entries after start and
            // moves toward start, so the table holds each string in reverse order.
            int sourceIndex = start + length - 2 + (int) (byteKeyOffset ^ 0xd5e875c17c0ce818L);
            int extra;
            if (readLength != 0) {
                stepMod += 89;
                decodeToggle = stepMod % 128;
                if (stepMod % 2 != 0) {
                    extra = 1;
                } else {
                    extra = 0;
                }
            } else {
                extra = 0;
            }
            state.index = sourceIndex + extra;
            // The first character needs no table entry: for example, if charBase XORed gave 40, a
            // charOffset of 60 would make it (char) 100.
            state.current = (char) ((int) (charBase ^ 0xd5e875c17c0ce818L) + charOffset);
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = DetectWrongIntegrationWorker.encodedBytes;
            if (bytes != null) {
                int next = decodeToggle + 51;
                decodeCounter = next % 128;
                int nextParity = next % 2;
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    int loopStep = decodeCounter + 35;
                    decodeToggle = loopStep % 128;
                    int loopParity = loopStep % 2;
                    decoded[index] = (byte) (int) (bytes[index] ^ 0xd5e875c17c0ce818L);
                }
                int after = decodeCounter + 69;
                decodeToggle = after % 128;
                int afterParity = after % 2;
                bytes = decoded;
            }
            // The byte table is used whenever encodedBytes is non-null; the short table is read
            // only otherwise.
            int useBytes = bytes != null ? 1 : 0;
            // The count starts at 1 because the first character has already been appended, so the
            // loop adds exactly length - 1 more.
            state.count = 1;
            int loopStart = decodeToggle + 73;
            decodeCounter = loopStart % 128;
            int loopStartParity = loopStart % 2;
            while (state.count < length) {
                if (useBytes != 0) {
                    // Each character is the previous one plus ((entry + shift) ^ mask), with byte
                    // wraparound. For example, previous 100, entry 3, shift 18 and mask 0 give
                    // 121; entry 120 with shift 18 narrows 138 to -118, giving -18 from 100, or
                    // 82.
                    byte value = (byte) (int) (DetectWrongIntegrationWorker.encodedBytes[state.index--]
                            ^ 0xd5e875c17c0ce818L);
                    state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                } else {
                    // The short path uses the same delta rule but narrows to short, so sums up to
                    // 32767 survive without wrapping.
                    short value = (short) (int) (encodedShorts[state.index--] ^ 0xd5e875c17c0ce818L);
                    state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // out[0] is always assigned, even when no characters were produced, so callers can cast it
        // to String without a null check.
        out[0] = builder.toString();
    }

    // Decodes an obfuscated string through the character table into out[0].
    private static void decodeChars(int offset, int[] codes, String chars, String encoded, Object[] out) {
        // Any Throwable from decoding, including the checked UnsupportedEncodingException, leaves
        // through sneakyThrow.
        try {
            Object encodedValue = encoded;
            Object charsValue = chars;
            int step = decodeToggle + 5;
            decodeCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // ISO-8859-1 maps every char from 0 to 255 to one byte, but Java bytes are signed, so
            // chars from 128 to 255 become negative values before the offset is added.
            byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("ISO-8859-1") : encodedValue);
            if (chars != null) {
                int next = decodeToggle + 37;
                decodeCounter = next % 128;
                if (next % 2 != 0) {
                    chars.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                // The chars string is converted only when present; otherwise charArray stays null.
                charsValue = chars.toCharArray();
            }
            char[] charArray = (char[]) charsValue;
            CharDecoderState state = new CharDecoderState();
            // Each call XORs a fresh copy of charTable, so the static array keeps its stored form.
            char[] table = charTable;
            if (table != null) {
                int count = table.length;
                char[] decoded = new char[count];
                for (int index = 0; index < count; index++) {
                    decoded[index] = (char) (int) (table[index] ^ 0xf7c4303b78d1ea5cL);
                }
                table = decoded;
            }
            // The delta is subtracted from every looked-up character, so the table entries are
            // shifted versions of the output characters.
            int delta = (int) (0xf7c4303b78d1ea5cL ^ charShift);
            // The byte path reverses the input: result[p] comes from bytes[length - 1 - p]. For
            // example, with 3 bytes, result[0] uses bytes[2]; a byte value of 65 with offset 127
            // reads table index 192.
            if (useByteInput) {
                int inputStep = decodeCounter + 91;
                decodeToggle = inputStep % 128;
                int parity = inputStep % 2;
                state.length = bytes.length;
                char[] result = new char[state.length];
                state.position = 0;
                while (state.position < state.length) {
                    // The index is byte value plus offset, so the offset must keep every byte
                    // inside the table: with offset 127, bytes from -127 to 127 map to indexes 0
                    // to 254.
                    result[state.position] = (char) (table[bytes[state.length - 1 - state.position] + offset] - delta);
                    state.position++;
                }
                out[0] = new String(result);
                return;
            }
            // The char path subtracts the offset from each char instead of adding it, so the same
            // table serves inputs that start at a different code.
            if (useCharInput) {
                int inputStep = decodeCounter + 61;
                decodeToggle = inputStep % 128;
                char[] result;
                if (inputStep % 2 == 0) {
                    state.length = charArray.length;
                    result = new char[state.length];
                    state.position = 1;
                } else {
                    state.length = charArray.length;
                    result = new char[state.length];
                    state.position = 0;
                }
                while (state.position < state.length) {
                    int loopStep = decodeCounter + 25;
                    decodeToggle = loopStep % 128;
                    int loopParity = loopStep % 2;
                    result[state.position] = (char) (table[charArray[state.length - 1 - state.position] - offset] - delta);
                    state.position++;
                }
                out[0] = new String(result);
                return;
            }
            // The last branch indexes by entries of codes and is reached only when both input
            // flags are false.
            state.length = codes.length;
            char[] result = new char[state.length];
            state.position = 0;
            int codeStep = decodeToggle + 29;
            decodeCounter = codeStep % 128;
            int codeParity = codeStep % 2;
            while (state.position < state.length) {
                int loopStep = decodeToggle + 85;
                decodeCounter = loopStep % 128;
                int nextPosition;
                if (loopStep % 2 != 0) {
                    result[state.position] = (char) (table[codes[state.length + state.position] >> offset] - delta);
                    nextPosition = state.position - 1;
                } else {
                    // As in the other branches, the output is the reversed input: result[p] comes
                    // from codes[length - 1 - p] minus the offset.
                    result[state.position] = (char) (table[codes[state.length - 1 - state.position] - offset] - delta);
                    nextPosition = state.position + 1;
                }
                state.position = nextPosition;
            }
            out[0] = new String(result);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast performs no check at run time and the original
        // throwable propagates unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(t) to end a path, and the method never returns normally.
        throw (T) thrown;
    }
}
