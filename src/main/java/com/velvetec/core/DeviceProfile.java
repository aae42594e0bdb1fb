package com.velvetec.core;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.ShiftDecodeState;

import java.lang.reflect.Method;

public final class DeviceProfile {

    private String modelName;
    private String brand;
    private String manufacturer;
    private String product;
    private String[] tags;

    public static DeviceProfile load() {
        try {
            DeviceProfile profile = new DeviceProfile();

            profile.modelName = readModelName();

            profile.brand = readBrand();
            int rotation = (ViewConfiguration.getEdgeSlop() >> 16) + 5;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 229;
            int length = View.MeasureSpec.getMode(0) + 7;
            Object[] decoded = new Object[1];
            decode(false, rotation, "", offset, length, decoded);
            profile.manufacturer = ((String) decoded[0]).intern();
            profile.product = readProduct();
            profile.tags = readTags();
            int i = stateIndex + 103;
            stateNext = i % 128;
            if (i % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return profile;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final String getModelName() {
        int current = stateIndex;
        int i = current + 121;
        stateNext = i % 128;
        int i1 = i % 2;
        String value = this.modelName;
        int i2 = current + 109;
        stateNext = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 15 / 0;
        }
        return value;
    }

    public final String getBrand() {
        int current = stateIndex;
        int i = current + 105;
        stateNext = i % 128;
        String value;
        if (i % 2 != 0) {
            value = this.brand;
            int i1 = 21 / 0;
        } else {
            value = this.brand;
        }
        current += 29;
        stateNext = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    public final String getManufacturer() {
        int current = stateNext;
        int i = current + 93;
        stateIndex = i % 128;
        int i1 = i % 2;
        String value = this.manufacturer;
        int i2 = current + 101;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    public final String getProduct() {
        int current = stateIndex;
        int i = current + 13;
        stateNext = i % 128;
        String value;
        if (i % 2 != 0) {
            value = this.product;
            int i1 = 21 / 0;
        } else {
            value = this.product;
        }
        current += 119;
        stateNext = current % 128;
        int i1 = current % 2;
        return value;
    }

    public final String[] getTags() {
        int i = stateIndex + 79;
        stateNext = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return tags;
    }

    private static int stateCounter=0;
    private static int stateNext=0;
    private static int stateOffset=1;
    private static int decodeKey=238956849;
    private static int stateIndex=1;

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
    private static String readModelName() throws Throwable {
        try {
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(1954102045);
            if (obj == null) {
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass(36 - View.MeasureSpec.getSize(0),
                        6335 - (ViewConfiguration.getTouchSlop() >> 8),
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("setX", null);
                com.velvetec.client.ReflectionBridge.methodCache.put(1954102045, obj);
            }
            return (String) ((Method) obj).invoke(null, null);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    private static String readBrand() throws Throwable {
        try {
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(1692346697);
            if (obj == null) {
                float minVolume = AudioTrack.getMinVolume();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass((minVolume > 0.0F ? 1
                        : minVolume == 0.0F ? 0 : -1) + 36,
                        6335 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (char) (ViewConfiguration.getTouchSlop() >> 8))).getMethod("ResultCallback", null);
                com.velvetec.client.ReflectionBridge.methodCache.put(1692346697, obj);
            }
            return (String) ((Method) obj).invoke(null, null);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    private static String readProduct() throws Throwable {
        try {
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(-1400853156);
            if (obj == null) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass(36
                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        (KeyEvent.getMaxKeyCode() >> 16) + 6335, (char) (KeyEvent.getMaxKeyCode() >> 16)))
                        .getMethod("bindIsolatedService", null);
                com.velvetec.client.ReflectionBridge.methodCache.put(-1400853156, obj);
            }
            return (String) ((Method) obj).invoke(null, null);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    private static String[] readTags() throws Throwable {
        try {
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(-1708734875);
            if (obj == null) {
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass(35
                        - (byte) KeyEvent.getModifierMetaStateMask(), 6335 - TextUtils.indexOf("", "", 0, 0),
                        (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                        .getMethod("isNeedRetry", null);
                com.velvetec.client.ReflectionBridge.methodCache.put(-1708734875, obj);
            }
            return (String[]) ((Method) obj).invoke(null, null);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    // Decodes an obfuscated string (shift, rotate, optionally reverse) into out[0].
    private static void decode(boolean reverse, int rotation, String encoded, int offset, int length, Object[] out) {
        Object source = encoded;
        if (encoded != null) {
            int i = stateOffset + 83;
            stateCounter = i % 128;
            int i1 = i % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        ShiftDecodeState state = new ShiftDecodeState();
        char[] result = new char[length];
        state.index = 0;
        while (state.index < length) {
            state.current = chars[state.index];
            result[state.index] = (char) (state.current + offset);
            result[state.index] -= (int) (decodeKey ^ 0x855fcffe0e3e31b3L);
            state.index++;
        }
        if (rotation > 0) {
            int i = stateCounter + 125;
            stateOffset = i % 128;
            int i1 = i % 2;
            state.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, result, 0, length - state.shift);
        }
        if (reverse) {
            int i = stateCounter + 41;
            stateOffset = i % 128;
            int i1 = i % 2;
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = result[length - state.index - 1];
                state.index++;
            }
            result = reversed;
        }
        out[0] = new String(result);
    }
}
