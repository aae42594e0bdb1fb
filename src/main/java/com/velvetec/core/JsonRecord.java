package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassResolver;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Holds up to twelve string fields read from a JSON object. Each field starts as an empty string,
 * so a key absent from the input leaves its field empty rather than null.
 */
public final class JsonRecord {

    /**
     * Shared by all calls and updated without synchronization. Each field block advances one of
     * these two counters modulo 128, and the parity of that step picks which of two decode
     * branches runs.
     */
    private static int flowToggle = 0;

    private static int flowCounter = 1;

    private String alphaValue = "";

    private String betaValue = "";

    private String gammaValue = "";

    private String deltaValue = "";

    private String epsilonValue = "";

    private String zetaValue = "";

    private String etaValue = "";

    private String thetaValue = "";

    private String iotaValue = "";

    private String kappaValue = "";

    private String lambdaValue = "";

    private String muValue = "";

    // Builds a record from a JSON object, copying each known key that is present.
    // Key names are stored encoded; every lookup decodes its key first.
    public static JsonRecord fromJson(JSONObject json) throws Exception {
        // Every exception below is funneled into the failure variable and the code after the
        // labeled blocks, so a parse error is always reported before it propagates.
        try {
            JsonRecord record = new JsonRecord();
            Throwable failure;
            // Each labeled block handles one group of keys. Breaking out of a block skips only the
            // rest of that group, while breaking out of parse jumps straight to failure reporting.
            parse: {
                betaField: {
                    try {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // The key, offset and length passed to decode are built from platform
                        // calls whose results come out constant here. Changing any of these
                        // expressions changes which key name is looked up.
                        char key = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        int offset = Color.alpha(0);
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int length = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 11;
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        // The presence check guards the read, because getString throws
                        // JSONException when the key is missing.
                        if (json.has(((String) out[0]).intern())) {
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            char valueKey = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                            int valueOffset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                            int valueLength = ImageFormat.getBitsPerPixel(0) + 12;
                            Object[] valueOut = new Object[1];
                            decode(valueKey, valueOffset, valueLength, valueOut);
                            // getString coerces non-string values such as numbers or booleans to
                            // their string form. It still throws if the value is JSON null.
                            record.setAlphaValue(json.getString(((String) valueOut[0]).intern()));
                        }
                        char nextKey = (char) View.combineMeasuredStates(0, 0);
                        int nextOffset = 11 - TextUtils.getOffsetBefore("", 0);
                        int nextLength = 3 - TextUtils.indexOf("", '0', 0, 0);
                        Object[] nextOut = new Object[1];
                        decode(nextKey, nextOffset, nextLength, nextOut);
                        // If this key is absent, the rest of this group is skipped, including the
                        // counter update below it.
                        if (!json.has(((String) nextOut[0]).intern())) {
                            break betaField;
                        }
                        char valueKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int valueOffset = TextUtils.indexOf("", '0') + 12;
                        long uptime = SystemClock.uptimeMillis();
                        int valueLength = 5 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                        Object[] valueOut = new Object[1];
                        decode(valueKey, valueOffset, valueLength, valueOut);
                        record.setBetaValue(json.getString(((String) valueOut[0]).intern()));
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    // The counter moves on only when the group's last key was present, so how many
                    // keys the input has affects which branch later blocks take.
                    int step = flowToggle + 71;
                    flowCounter = step % 128;
                    int parity = step % 2;
                }
                deltaField: {
                    try {
                        char key = (char) Drawable.resolveOpacity(0, 0);
                        int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 15;
                        int length = 8 - (KeyEvent.getMaxKeyCode() >> 16);
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        if (json.has(((String) out[0]).intern())) {
                            char valueKey = (char) View.MeasureSpec.getMode(0);
                            int valueOffset = 15 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int valueLength = 8 - View.resolveSizeAndState(0, 0, 0);
                            Object[] valueOut = new Object[1];
                            decode(valueKey, valueOffset, valueLength, valueOut);
                            record.setGammaValue(json.getString(((String) valueOut[0]).intern()));
                        }
                        char nextKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                        int nextOffset = 23 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        int nextLength = 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        Object[] nextOut = new Object[1];
                        decode(nextKey, nextOffset, nextLength, nextOut);
                        // Absence of this key skips the counter step and the delta read that
                        // follows. When the key is present, the read is not wrapped in a presence
                        // check of its own.
                        if (!json.has(((String) nextOut[0]).intern())) {
                            break deltaField;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    // With flowCounter at its initial value of 1, step is 8 and parity is 0, so
                    // the else branch runs on the first call. Later calls may go the other way,
                    // because the counters persist across calls.
                    int step = flowCounter + 7;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    try {
                        String value;
                        // Both branches must decode to the same key name. Otherwise the chosen key
                        // could be missing, and getString would throw on input that is otherwise
                        // valid.
                        if (parity != 0) {
                            char key = (char) ((android.os.Process.getThreadPriority(0) >>> 46) / 119);
                            int offset = 70 - KeyEvent.normalizeMetaState(1);
                            int length = ViewConfiguration.getKeyRepeatDelay() / 102 + 9;
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        } else {
                            char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            int offset = KeyEvent.normalizeMetaState(0) + 23;
                            int length = 8 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        }
                        record.setDeltaValue(value);
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                }
                epsilonField: {
                    try {
                        char key = (char) (1929 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        int offset = Color.rgb(0, 0, 0) + 16777247;
                        int length = 8 - MotionEvent.axisFromString("");
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        // The presence check and the read below decode their keys separately. Both
                        // decodes must produce the same name, or a present field could still fail
                        // to read.
                        if (!json.has(((String) out[0]).intern())) {
                            break epsilonField;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    // This block reads flowCounter but writes only flowToggle. Two blocks that run
                    // in a row therefore do not necessarily chain their steps.
                    int step = flowCounter + 57;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    try {
                        char key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1929);
                        int offset = TextUtils.indexOf("", '0', 0) + 32;
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        // getElapsedCpuTime is positive in a running process, which gives a length
                        // of 9. If it were zero, the length would be 10.
                        int length = 10 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        record.setEpsilonValue(json.getString(((String) out[0]).intern()));
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                }
                zetaField: {
                    try {
                        char key = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 41830);
                        int offset = 39 - ExpandableListView.getPackedPositionChild(0L);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int length = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 10;
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        if (!json.has(((String) out[0]).intern())) {
                            break zetaField;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    // With flowCounter at 1, step is 96 and parity is 0. The else branch then
                    // runs, using offset 40 and length 11 when the drawing cache size shifted
                    // right by 24 is 0.
                    int step = flowCounter + 95;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    try {
                        String value;
                        if (parity != 0) {
                            float complexValue = TypedValue.complexToFloat(0);
                            char key = (char) ((complexValue > 1.0F ? 1 : complexValue == 1.0F ? 0 : -1) * 41830);
                            int offset = TextUtils.indexOf("", "") * 43;
                            int length = 3 >>> ViewConfiguration.getMaximumDrawingCacheSize() * 81;
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        } else {
                            float complexValue = TypedValue.complexToFloat(0);
                            char key = (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 41830);
                            int offset = TextUtils.indexOf("", "") + 40;
                            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11;
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        }
                        record.setZetaValue(value);
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                }
                iotaField: {
                    try {
                        char key = (char) (15595 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                        float pointLength = PointF.length(0.0F, 0.0F);
                        int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 51;
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int length = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 7;
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        // This group reads eta and theta only when each of their keys is present.
                        // Only the last key here decides whether iota is read.
                        if (json.has(((String) out[0]).intern())) {
                            char valueKey = (char) (View.resolveSizeAndState(0, 0, 0) + 15595);
                            float minVolume = AudioTrack.getMinVolume();
                            int valueOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 51;
                            int valueLength = 7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            Object[] valueOut = new Object[1];
                            decode(valueKey, valueOffset, valueLength, valueOut);
                            record.setEtaValue(json.getString(((String) valueOut[0]).intern()));
                        }
                        char nextKey = (char) (TextUtils.indexOf("", "", 0) + 35887);
                        int nextOffset = 58 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int nextLength = 10 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                        Object[] nextOut = new Object[1];
                        decode(nextKey, nextOffset, nextLength, nextOut);
                        if (json.has(((String) nextOut[0]).intern())) {
                            // getMirror('0') returns '0' itself, which is 48. That gives a key of
                            // 35887, matching the name check above, and a length of 9.
                            char valueKey = (char) (AndroidCharacter.getMirror('0') + 35839);
                            int valueOffset = 57 - android.os.Process.getGidForName("");
                            int valueLength = AndroidCharacter.getMirror('0') - 39;
                            Object[] valueOut = new Object[1];
                            decode(valueKey, valueOffset, valueLength, valueOut);
                            record.setThetaValue(json.getString(((String) valueOut[0]).intern()));
                        }
                        char lastKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                        int lastOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 67;
                        int lastLength = 9 - ImageFormat.getBitsPerPixel(0);
                        Object[] lastOut = new Object[1];
                        decode(lastKey, lastOffset, lastLength, lastOut);
                        if (!json.has(((String) lastOut[0]).intern())) {
                            break iotaField;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    // This step starts from flowToggle, which an earlier block in the same call
                    // may already have changed.
                    int step = flowToggle + 63;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    try {
                        String value;
                        if (parity == 0) {
                            char key = (char) (ViewConfiguration.getFadingEdgeLength() + 23);
                            int offset = 69 / (ViewConfiguration.getEdgeSlop() << 49);
                            int length = 23 % Color.green(0);
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        } else {
                            char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 67;
                            int length = 10 - Color.green(0);
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        }
                        record.setIotaValue(value);
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                }
                kappaField: {
                    try {
                        char key = (char) (4571 - (ViewConfiguration.getTapTimeout() >> 16));
                        int offset = (ViewConfiguration.getTouchSlop() >> 8) + 77;
                        int length = Color.red(0) + 8;
                        Object[] out = new Object[1];
                        decode(key, offset, length, out);
                        // A missing kappa key skips only this group. Lambda and mu are still
                        // checked below.
                        if (!json.has(((String) out[0]).intern())) {
                            break kappaField;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                    int step = flowCounter + 53;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    try {
                        String value;
                        if (parity != 0) {
                            char key = (char) (27984 - KeyEvent.getDeadChar(0, 1));
                            int offset = (ViewConfiguration.getMaximumFlingVelocity() - 54) * 5;
                            int length = 105 - ViewConfiguration.getKeyRepeatDelay() / 79;
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        } else {
                            char key = (char) (KeyEvent.getDeadChar(0, 0) + 4571);
                            int offset = 77 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8;
                            Object[] out = new Object[1];
                            decode(key, offset, length, out);
                            value = json.getString(((String) out[0]).intern());
                        }
                        record.setKappaValue(value);
                    } catch (Exception caught) {
                        failure = caught;
                        break parse;
                    }
                }
                // The final group is not labeled. Its successful end is the only path that returns
                // the record.
                try {
                    char key = (char) (52298 - (ViewConfiguration.getScrollBarSize() >> 8));
                    int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 85;
                    int length = 64 - AndroidCharacter.getMirror('0');
                    Object[] out = new Object[1];
                    decode(key, offset, length, out);
                    // Lambda and mu are each optional and read independently. A missing key here
                    // only leaves that field empty.
                    if (json.has(((String) out[0]).intern())) {
                        char valueKey = (char) (52298 - View.resolveSize(0, 0));
                        int valueOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 85;
                        int valueLength = 16 - View.MeasureSpec.getSize(0);
                        Object[] valueOut = new Object[1];
                        decode(valueKey, valueOffset, valueLength, valueOut);
                        record.setLambdaValue(json.getString(((String) valueOut[0]).intern()));
                    }
                    float pointLength = PointF.length(0.0F, 0.0F);
                    char nextKey = (char) (35979 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                    int nextOffset = 101 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    int nextLength = 9 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    Object[] nextOut = new Object[1];
                    decode(nextKey, nextOffset, nextLength, nextOut);
                    if (json.has(((String) nextOut[0]).intern())) {
                        char valueKey = (char) (TextUtils.indexOf("", '0') + 35980);
                        float innerPointLength = PointF.length(0.0F, 0.0F);
                        int valueOffset = (innerPointLength > 0.0F ? 1 : innerPointLength == 0.0F ? 0 : -1) + 101;
                        int valueLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 9;
                        Object[] valueOut = new Object[1];
                        decode(valueKey, valueOffset, valueLength, valueOut);
                        record.setMuValue(json.getString(((String) valueOut[0]).intern()));
                    }
                    // The record is returned only after every group has completed without
                    // throwing.
                    return record;
                } catch (Exception caught) {
                    failure = caught;
                }
            }
            // Reports the failure through a reflectively resolved handler, then rethrows it.
            Object[] formatArgs = new Object[1];
            // This builds the message passed to the failure handler, which is decoded the same way
            // as the field keys.
            char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int offset = 176 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            int length = (ViewConfiguration.getEdgeSlop() >> 16) + 66;
            Object[] out = new Object[1];
            decode(key, offset, length, out);
            String message = ((String) out[0]).intern();
            // Only the failure's message is placed in the format arguments. getMessage may return
            // null.
            formatArgs[0] = failure.getMessage();
            try {
                Object[] invokeArgs = {failure, message, formatArgs};
                // The resolved Method is cached under a fixed key, so class resolution and
                // getMethod run only when the cache has no entry yet.
                Object reportMethod = ClassResolver.methodCache.get(832676477);
                if (reportMethod == null) {
                    reportMethod = ((Class) ClassResolver.resolveClass(ExpandableListView.getPackedPositionGroup(0L)
                            + 43, (android.os.Process.myTid() >> 22) + 5790,
                            (char) (-1 - MotionEvent.axisFromString(""))))
                            .getMethod("bindIsolatedService", Throwable.class, String.class, Object[].class);
                    ClassResolver.methodCache.put(832676477, reportMethod);
                }
                ((Method) reportMethod).invoke(null, invokeArgs);
            } catch (Throwable invokeFailure) {
                // Method.invoke wraps exceptions thrown by the handler in
                // InvocationTargetException. The underlying cause is rethrown so callers see the
                // handler's own exception.
                Throwable cause = invokeFailure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw invokeFailure;
            }
            // When the handler returns normally, the original parse failure is still thrown. This
            // method never returns a partial record.
            throw failure;
        } catch (Throwable thrown) {
            // Rethrows any Throwable, including checked ones, without wrapping it, so callers
            // receive the original exception type.
            throw sneakyRethrow(thrown);
        }
    }

    public final void setAlphaValue(String value) {
        this.alphaValue = value;
    }

    public final void setBetaValue(String value) {
        this.betaValue = value;
    }

    public final void setGammaValue(String value) {
        this.gammaValue = value;
    }

    public final void setDeltaValue(String value) {
        this.deltaValue = value;
    }

    public final void setEpsilonValue(String value) {
        this.epsilonValue = value;
    }

    public final void setZetaValue(String value) {
        this.zetaValue = value;
    }

    public final void setEtaValue(String value) {
        this.etaValue = value;
    }

    public final void setThetaValue(String value) {
        this.thetaValue = value;
    }

    public final void setIotaValue(String value) {
        this.iotaValue = value;
    }

    public final void setKappaValue(String value) {
        this.kappaValue = value;
    }

    public final void setLambdaValue(String value) {
        this.lambdaValue = value;
    }

    public final void setMuValue(String value) {
        this.muValue = value;
    }

    // Decodes a hidden key name; the string table is not part of this source, so it decodes nothing.
    private static void decode(char key, int offset, int length, Object[] out) {
        throw new UnsupportedOperationException("hidden strings not in this build");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
