package com.velvetec.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.client.ReflectionHelper;
import com.velvetec.internal.DecodeCursor;
import com.velvetec.util.ApiLevelChecks;

import java.lang.reflect.Method;

public final class DeviceSettings {
    private static char[] keyTable = {};
    private static int opaqueIndex;
    private static int rotateState = 1;
    private static boolean useByteKey = true;
    private static int scrambleCounter = 1;
    private static int scrambleIndex;
    private static int xorSeed = 2027022910;
    private static boolean reverseOrder = true;
    private String globalValue1;
    private String secureValue;
    private String globalValue2;
    private String globalValue3;
    private String systemValue;

    public static DeviceSettings fromContext(Context context) {
        try {
            if (context == null) {
                int i = opaqueIndex + 69;
                rotateState = i % 128;
                int i2 = i % 2;

                int keyOffset = View.getDefaultSize(0, 0) + 127;
                Object[] out = new Object[1];
                decodeString(null, null, keyOffset, "", out);
                String message = ((String) out[0]).intern();

                // Reflectively invokes setX(String), caching the resolved Method.
                try {
                    Object[] args = {message};
                    Object method = ReflectionHelper.methodCache.get(-2037345944);

                    if (method == null) {
                        int classIndex = AndroidCharacter.getMirror('0') - 5;
                        int classKey = -16771426 - Color.rgb(0, 0, 0);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) ReflectionHelper.loadClass(classIndex, classKey,
                                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                                .getMethod("setX", String.class);
                        ReflectionHelper.methodCache.put(-2037345944, method);
                    }

                    ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();

                    if (cause != null)
                        throw cause;

                    throw th;
                }

                int i4 = rotateState + 15;

                opaqueIndex = i4 % 128;

                if (i4 % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }

                return null;
            }

            try {
                long uptimeMillis = SystemClock.uptimeMillis();
                int keyOffset = 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] out = new Object[1];

                decodeString(null, null, keyOffset, "", out);

                String message = ((String) out[0]).intern();

                // Reflectively invokes setY(boolean, String), caching the resolved Method.
                try {
                    Object[] args = new Object[2];
                    args[1] = message;
                    args[0] = false;
                    Object method = ReflectionHelper.methodCache.get(525277295);

                    if (method == null) {
                        int classIndex = 43 - TextUtils.getCapsMode("", 0, 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = ((Class) ReflectionHelper.loadClass(classIndex,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5789,
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0))))
                                .getMethod("setY", boolean.class, String.class);
                        ReflectionHelper.methodCache.put(525277295, method);
                    }

                    ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();

                    if (cause != null)
                        throw cause;

                    throw th;
                }

                if (ApiLevelChecks.isAvailable()) {
                    ContentResolver resolver = context.getContentResolver();

                    DeviceSettings settings = new DeviceSettings();

                    int offset1 = 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    Object[] name1 = new Object[1];

                    decodeString(null, null, offset1, "", name1);
                    settings.globalValue1 = Settings.Global.getString(resolver, ((String) name1[0]).intern());

                    int offset2 = 127 - (android.os.Process.myTid() >> 22);
                    Object[] name2 = new Object[1];

                    decodeString(null, null, offset2, "", name2);
                    settings.globalValue2 = Settings.Global.getString(resolver, ((String) name2[0]).intern());

                    int offset3 = TextUtils.getCapsMode("", 0, 0) + 127;
                    Object[] name3 = new Object[1];

                    decodeString(null, null, offset3, "", name3);
                    settings.globalValue3 = Settings.Global.getString(resolver, ((String) name3[0]).intern());

                    int offset4 = 127 - View.combineMeasuredStates(0, 0);
                    Object[] name4 = new Object[1];

                    decodeString(null, null, offset4, "", name4);
                    settings.systemValue = Settings.System.getString(resolver, ((String) name4[0]).intern());

                    int offset5 = (ViewConfiguration.getLongPressTimeout() >> 16) + 127;
                    Object[] name5 = new Object[1];

                    decodeString(null, null, offset5, "", name5);
                    settings.secureValue = Settings.Secure.getString(resolver, ((String) name5[0]).intern());

                    return settings;
                }

            } catch (Exception exception) {
                Object[] details = new Object[1];
                int keyOffset = 127 - (android.os.Process.myTid() >> 22);
                Object[] out = new Object[1];
                decodeString(null, null, keyOffset, "", out);
                String message = ((String) out[0]).intern();
                details[0] = exception.getMessage();

                // Reflectively invokes setX(Throwable, boolean, String, Object[]), caching the resolved Method.
                try {
                    Object[] args = {exception, false, message, details};
                    Object method = ReflectionHelper.methodCache.get(-1232323954);

                    if (method == null) {
                        method = ((Class) ReflectionHelper.loadClass(43 - TextUtils.indexOf("", "", 0, 0),
                                Color.argb(0, 0, 0, 0) + 5790,
                                (char) TextUtils.indexOf("", "", 0, 0)))
                                .getMethod("setX", Throwable.class, boolean.class, String.class, Object[].class);
                        ReflectionHelper.methodCache.put(-1232323954, method);
                    }

                    ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();

                    if (cause != null)
                        throw cause;

                    throw th;
                }
            }

            int i17 = opaqueIndex + 75;

            rotateState = i17 % 128;

            if (i17 % 2 == 0) {
                int i18 = 2 / 0;
            }

            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getGlobalValue1() {
        int i = opaqueIndex + 87;

        rotateState = i % 128;

        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return globalValue1;
    }

    public final String getGlobalValue2() {
        int i = rotateState + 7;

        opaqueIndex = i % 128;

        if (i % 2 != 0) {
            throw null;
        }

        return globalValue2;
    }

    public final String getSystemValue() {
        int state = rotateState;
        int i = state + 19;

        opaqueIndex = i % 128;

        int i2 = i % 2;

        String s = this.systemValue;
        int i3 = state + 105;

        opaqueIndex = i3 % 128;

        int i4 = i3 % 2;

        return s;
    }

    public final String getSecureValue() {
        int state = rotateState;
        int i = state + 101;

        opaqueIndex = i % 128;

        int i2 = i % 2;

        String s = this.secureValue;
        int i3 = state + 113;

        opaqueIndex = i3 % 128;

        int i4 = i3 % 2;

        return s;
    }

    public final String getGlobalValue3() {
        int i = rotateState + 105;

        int next = opaqueIndex = i % 128;

        String s;

        if (i % 2 != 0) {
            s = this.globalValue3;
            int i3 = 68 / 0;
        } else {
            s = this.globalValue3;
        }

        int i2 = next + 17;

        rotateState = i2 % 128;

        if (i2 % 2 == 0) {
            int i4 = 17 / 0;
        }

        return s;
    }

    // Decodes an obfuscated string through the key table and stores it in out[0].
    private static void decodeString(String charSource, int[] codes, int offset, String byteSource, Object[] out) {
        try {
            Object bytesHolder = byteSource;
            int index = scrambleIndex;
            int i2 = index + 1;

            scrambleCounter = i2 % 128;

            int i3 = i2 % 2;

            if (byteSource != null) {
                index += 51;
                scrambleCounter = index % 128;

                if (index % 2 == 0) {
                    byteSource.getBytes("ISO-8859-1");
                    throw null;
                }

                bytesHolder = byteSource.getBytes("ISO-8859-1");
            }

            byte[] bytes = (byte[]) bytesHolder;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            char[] table = keyTable;

            if (table != null) {
                int i4 = scrambleCounter + 33;
                int i5 = i4 % 128;

                scrambleIndex = i5;

                int length;
                char[] decodedTable;
                int position;

                if (i4 % 2 != 0) {
                    length = table.length;
                    decodedTable = new char[length];
                    position = 1;
                } else {
                    length = table.length;
                    decodedTable = new char[length];
                    position = 0;
                }

                i5 += 57;
                scrambleCounter = i5 % 128;

                int i7 = i5 % 2;

                for (; position < length; position++) {
                    int i8 = scrambleIndex + 13;

                    scrambleCounter = i8 % 128;

                    int i9 = i8 % 2;

                    decodedTable[position] = (char) (int) (table[position] ^ 0xf7c4303b78d1ea5cL);
                }

                int i8 = scrambleCounter + 81;

                scrambleIndex = i8 % 128;

                int i9 = i8 % 2;

                table = decodedTable;
            }

            int key = (int) (0xf7c4303b78d1ea5cL ^ xorSeed);

            if (!useByteKey) {
                if (reverseOrder) {
                    cursor.length = chars.length;

                    char[] result = new char[cursor.length];

                    cursor.index = 0;

                    while (cursor.index < cursor.length) {
                        result[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - offset] - key);

                        cursor.index++;
                    }

                    String decoded = new String(result);
                    int i5 = scrambleIndex + 119;

                    scrambleCounter = i5 % 128;

                    int i6 = i5 % 2;

                    out[0] = decoded;
                    return;
                }

                cursor.length = codes.length;

                char[] result = new char[cursor.length];

                cursor.index = 0;

                while (cursor.index < cursor.length) {
                    int i5 = scrambleIndex + 59;

                    scrambleCounter = i5 % 128;

                    int i6 = i5 % 2;

                    result[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - offset] - key);

                    cursor.index++;
                }

                out[0] = new String(result);
                return;
            }

            int i5 = scrambleCounter + 7;

            scrambleIndex = i5 % 128;

            int i6 = i5 % 2;

            cursor.length = bytes.length;

            char[] result = new char[cursor.length];

            cursor.index = 0;

            while (cursor.index < cursor.length) {
                result[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - key);

                cursor.index++;
            }

            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
