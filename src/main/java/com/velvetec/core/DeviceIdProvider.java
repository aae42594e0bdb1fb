package com.velvetec.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.XorDecodeState;

import java.lang.reflect.Method;

public final class DeviceIdProvider {

    private static DeviceIdProvider instance;
    private String hexId;
    private String fallbackId;

    public static DeviceIdProvider getInstance(Context context) {
        try {
            if (instance != null && !TextUtils.isEmpty(instance.hexId)) return instance;

            if (context == null) {
                Object[] decoded = new Object[1];
                decode("", ExpandableListView.getPackedPositionChild(0L) + 1, decoded);
                logMessage(((String) decoded[0]).intern());
                return null;
            }

            DeviceIdProvider id = new DeviceIdProvider();
            Cursor cursor = null;
            try {
                try {
                    Object[] decodedFlagMessage = new Object[1];
                    decode("", KeyEvent.getMaxKeyCode() >> 16, decodedFlagMessage);
                    logFlag(false, ((String) decodedFlagMessage[0]).intern());
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Object[] decodedUri = new Object[1];
                    decode("", complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, decodedUri);
                    Uri uri = Uri.parse(((String) decodedUri[0]).intern());
                    int selectionOffset = ViewConfiguration.getWindowTouchSlop() >> 8;
                    String[] selectionArgs = new String[1];
                    Object[] decodedArg = new Object[1];
                    decode("", selectionOffset, decodedArg);
                    selectionArgs[0] = ((String) decodedArg[0]).intern();
                    cursor = context.getContentResolver()
                            .query(uri,
                                    null,
                                    null,
                                    selectionArgs,
                                    null);
                    if (cursor == null) {
                        int i = stateIndex + 57;
                        stateNext = i % 128;
                        int i1 = i % 2;
                        Object[] decoded = new Object[1];
                        decode("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24, decoded);
                        id.fallbackId = ((String) decoded[0]).intern();
                    } else if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                        id.hexId = Long.toHexString(Long.parseLong(cursor
                                .getString(1)));
                    } else {
                        Object[] decoded = new Object[1];
                        decode("", KeyEvent.keyCodeFromString(""), decoded);
                        id.fallbackId = ((String) decoded[0]).intern();
                    }
                } catch (Exception e) {
                    Object[] decodedFallback = new Object[1];
                    decode("", TextUtils.getCapsMode("", 0, 0), decodedFallback);
                    id.fallbackId = ((String) decodedFallback[0]).intern();
                    Object[] decodedMessage = new Object[1];
                    decode("", Color.blue(0), decodedMessage);
                    logError(e, ((String) decodedMessage[0]).intern(), new
                            Object[]{e.getMessage()});
                    if (cursor != null && !cursor.isClosed()) {
                        int i = stateIndex + 53;
                        stateNext = i % 128;
                        if (i % 2 != 0) {
                            cursor.close();
                            ((Object) null).hashCode();
                            throw null;
                        }
                        cursor.close();
                    }
                    instance = id;
                    return instance;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    int i = stateNext + 45;
                    stateIndex = i % 128;
                    int i1 = i % 2;
                }
                instance = id;
                return instance;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final String getHexId() {
        int i = stateIndex + 25;
        stateNext = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return hexId;
    }

    public final String getFallbackId() {
        int current = stateIndex;
        int i = current + 49;
        stateNext = i % 128;
        int i1 = i % 2;
        String value = this.fallbackId;
        int i2 = current + 77;
        stateNext = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    private static long decodeKey=8027483436882876538L;
    private static int stateCounter=0;
    private static int stateNext=0;
    private static int stateOffset=1;
    private static int stateIndex=1;

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
    private static void logMessage(String message) throws Throwable {
        try {
            Object[] objArr = {message};
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(-2037345944);
            if (obj == null) {
                float minVolume = AudioTrack.getMinVolume();
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass((minVolume > 0.0F ? 1
                        : minVolume == 0.0F ? 0 : -1) + 43, KeyEvent.keyCodeFromString("") + 5790,
                        (char) Color.red(0))).getMethod("", String.class);
                com.velvetec.client.ReflectionBridge.methodCache.put(-2037345944, obj);
            }
            ((Method) obj).invoke(null, objArr);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    private static void logFlag(boolean flag, String message) throws Throwable {
        try {
            Object[] objArr = new Object[2];
            objArr[1] = message;
            objArr[0] = flag;
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(525277295);
            if (obj == null) {
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass(43
                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        Gravity.getAbsoluteGravity(0, 0) + 5790,
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))))
                        .getMethod("", boolean.class, String.class);
                com.velvetec.client.ReflectionBridge.methodCache.put(525277295, obj);
            }
            ((Method) obj).invoke(null, objArr);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    private static void logError(Throwable exception, String str, Object[] formatArgs) throws Throwable {
        try {
            Object[] objArr = {exception, str, formatArgs};
            Object obj = com.velvetec.client.ReflectionBridge.methodCache.get(832676477);
            if (obj == null) {
                obj = ((Class) com.velvetec.client.ReflectionBridge.loadClass(43 - Color.red(0),
                        5790 - Color.alpha(0), (char) ExpandableListView.getPackedPositionGroup(0L)))
                        .getMethod("", Throwable.class, String.class, Object[].class);
                com.velvetec.client.ReflectionBridge.methodCache.put(832676477, obj);
            }
            ((Method) obj).invoke(null, objArr);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw cause;
            }
            throw th;
        }
    }
    // Decodes an obfuscated string and stores the result in out[0].
    private static void decode(String encoded, int offset, Object[] out) {
        Object source = encoded;
        int i = stateOffset + 113;
        stateCounter = i % 128;
        int i1 = i % 2;
        if (encoded != null) {
            source = encoded.toCharArray();
            int i2 = stateOffset + 75;
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
        }
        char[] chars = (char[]) source;
        XorDecodeState state = new XorDecodeState();
        char[] result = XorDecodeState.prepare(decodeKey ^ 0xfd2d512a23d846b8L, chars, offset);
        state.position = 4;
        while (state.position < result.length) {
            state.step = state.position - 4;
            result[state.position] = (char) (int) (result[state.position] ^ result[state.position % 4]
                    ^ state.step * (decodeKey ^ 0xfd2d512a23d846b8L));
            state.position++;
            int i2 = stateOffset + 61;
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
        }
        out[0] = new String(result, 4, result.length - 4);
    }
}
