/*
 * Collects product details (product ID, manufacture year and week, PnP manufacturer ID) from every
 * display the DisplayManager reports, and caches the resulting list in a static field.
 * listDisplays walks the displays, skips null entries and those with no DeviceProductInfo, wraps
 * the rest and stores the list; a later call returns that list directly while it is non-empty. On
 * a null context, a missing DisplayManager or an exception during enumeration, it instead builds a
 * message with decryptString, looks up a static method through ClassResolver (caching the Method
 * under an int key), invokes it and returns null. The static counters state and lastState are
 * advanced by listDisplays and each getter, and the parity of their sums selects which branch
 * runs.
 */
package com.velvetec.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.display.DeviceProductInfo;
import android.hardware.display.DisplayManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.client.ClassResolver;
import com.velvetec.internal.DecryptState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Immutable snapshot of one display's DeviceProductInfo; instances are created only by
 * listDisplays.
 */
public final class DisplayInfo {
    /**
     * This counter pair is advanced only inside decryptString, and its parity picks the branch
     * taken there, as state and lastState do elsewhere.
     */
    private static int decryptCounter;
    private static int decryptState = 1;
    /**
     * keyInt, keyChar and keyLong are each XORed with the same 64-bit constant and folded into
     * every character decryptString produces.
     */
    private static int keyInt = 110549579;
    /**
     * state and lastState are shared by listDisplays and all four getters. Each call adds a
     * constant to one of them, stores the sum modulo 128 in the other, and branches on the sum's
     * parity.
     */
    private static int lastState;
    private static char keyChar = '\u26f4';
    private static long keyLong = -4619804897928861964L;
    private static int state = 1;
    /**
     * Result of the last successful listDisplays call, and null until then. Nothing here clears
     * it, so the same list object is handed to every later caller.
     */
    private static List<DisplayInfo> cachedDisplays;
    private final String productId;
    private final int manufactureYear;
    private final int manufactureWeek;
    private final String manufacturerPnpId;

    /**
     * Reads the four values once at construction; the getters return these stored values and never
     * query the display again.
     */
    private DisplayInfo(DeviceProductInfo deviceProductInfo) {
        this.productId = deviceProductInfo.getProductId();
        this.manufactureYear = deviceProductInfo.getManufactureYear();
        this.manufactureWeek = deviceProductInfo.getManufactureWeek();
        this.manufacturerPnpId = deviceProductInfo.getManufacturerPnpId();
    }

    /**
     * Returns product info for all current displays, or null when a failure path is taken. Checked
     * throwables from the reflective calls escape unchecked through rethrow.
     */
    public static List<DisplayInfo> listDisplays(Context context) {
        try {
            // Worked example from the initial values: state 1 gives i = 106, which is even, so
            // execution continues and lastState becomes 106.
            int i = state + 105;
            lastState = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            List<DisplayInfo> cached = DisplayInfo.cachedDisplays;
            // An empty cached list counts as absent, so a device whose displays expose no product
            // info is queried again on every call.
            if (cached != null && !cached.isEmpty()) {
                int last = lastState;
                int i1 = last + 1;
                state = i1 % 128;
                int i2 = i1 % 2;
                List<DisplayInfo> list = DisplayInfo.cachedDisplays;
                int i3 = last + 43;
                state = i3 % 128;
                if (i3 % 2 == 0) {
                    int i4 = 11 / 0;
                }
                return list;
            }
            // Null context: decodes a message, resolves a static method that takes one String
            // through ClassResolver, invokes it with that message and returns null without
            // touching the cache. The two branches differ only in the arguments fed to
            // decryptString and loadClass.
            if (context == null) {
                int i1 = lastState + 111;
                state = i1 % 128;
                if (i1 % 2 == 0) {
                    int offset = (ViewConfiguration.getScrollDefaultDelay() >> 62) * 1508768498;
                    char mask = (char) (31785 << MotionEvent.axisFromString(""));
                    Object[] results = new Object[1];
                    decryptString("\0\0\0\0", offset,
                            "",
                            "", mask, results);
                    String message = ((String) results[0]).intern();
                    try {
                        Object[] args = {message};
                        // The Method is cached under a fixed int key, so class loading and
                        // getMethod run only on the first miss; both null-context branches share
                        // this key.
                        Object method = ClassResolver.methodCache.get(-2037345944);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            method = ((Class) ClassResolver.loadClass((maxVolume > 0.0F ? 1
                                    : maxVolume == 0.0F ? 0 : -1) + 42, Drawable.resolveOpacity(0, 0) + 5790,
                                    (char) (-1 - TextUtils.indexOf("", '0', 0)))).getMethod("", String.class);
                            ClassResolver.methodCache.put(-2037345944, method);
                        }
                        ((Method) method).invoke(null, args);
                        return null;
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1508768498;
                char mask = (char) (17637 - MotionEvent.axisFromString(""));
                Object[] results = new Object[1];
                decryptString("\0\0\0\0", offset,
                        "",
                        "", mask, results);
                String message = ((String) results[0]).intern();
                try {
                    Object[] args = {message};
                    Object method = ClassResolver.methodCache.get(-2037345944);
                    if (method == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        method = ((Class) ClassResolver.loadClass(43
                                - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                5790 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 1))).getMethod("", String.class);
                        ClassResolver.methodCache.put(-2037345944, method);
                    }
                    ((Method) method).invoke(null, args);
                    return null;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            Throwable exception;
            // Any exception caught while setting up or walking the displays is stored in
            // exception, then breaks out of this labeled block to the reporting code after it
            // instead of returning.
            failure: {
                List<DisplayInfo> list;
                Display[] displays;
                int length;
                int index;
                try {
                    int offset = -447912846 - TextUtils.indexOf("", "");
                    char mask = (char) (KeyEvent.normalizeMetaState(0) + 37123);
                    Object[] results = new Object[1];
                    decryptString("\0\0\0\0", offset,
                            "",
                            "", mask, results);
                    String message = ((String) results[0]).intern();
                    try {
                        // Calls a two-parameter static method (boolean false, then the decoded
                        // String) before the DisplayManager is fetched. An Exception it throws is
                        // caught by the handler at the end of this try and reported like an
                        // enumeration failure.
                        Object[] args = new Object[2];
                        args[1] = message;
                        args[0] = false;
                        Object method = ClassResolver.methodCache.get(525277295);
                        if (method == null) {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            method = ((Class) ClassResolver.loadClass((currentThreadTimeMillis
                                    < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 42,
                                    TextUtils.indexOf("", "", 0) + 5790,
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16)))
                                    .getMethod("", boolean.class, String.class);
                            ClassResolver.methodCache.put(525277295, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // The system service name comes from decryptString. The result is cast to
                    // DisplayManager, so a null service leads to the branch below.
                    int serviceOffset = -1158427737 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    char serviceMask = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] serviceResults = new Object[1];
                    decryptString("\0\0\0\0", serviceOffset, "", "", serviceMask, serviceResults);
                    DisplayManager displayManager = (DisplayManager) context.getSystemService(((String) serviceResults[0]).intern());
                    // No DisplayManager: passes a decoded message to another cached one-String
                    // method and returns null, leaving the cache unchanged.
                    if (displayManager == null) {
                        int missingOffset = KeyEvent.keyCodeFromString("");
                        char missingMask = (char) (52512 - KeyEvent.keyCodeFromString(""));
                        Object[] missingResults = new Object[1];
                        decryptString("\0\0\0\0", missingOffset,
                                "",
                                "", missingMask, missingResults);
                        String missingMessage = ((String) missingResults[0]).intern();
                        try {
                            Object[] args = {missingMessage};
                            Object method = ClassResolver.methodCache.get(1175808230);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) ClassResolver.loadClass(43
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        5790 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                        (char) (KeyEvent.getMaxKeyCode() >> 16))).getMethod("", String.class);
                                ClassResolver.methodCache.put(1175808230, method);
                            }
                            ((Method) method).invoke(null, args);
                            return null;
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                    }
                    // A fresh list is built on each uncached call; it reaches cachedDisplays only
                    // after the whole loop finishes, so a failure midway caches nothing.
                    list = new ArrayList<>();
                    displays = displayManager.getDisplays();
                    length = displays.length;
                    index = 0;
                } catch (Exception ex) {
                    exception = ex;
                    break failure;
                }
                // Walks displays by index; the skipDisplay label lets null displays and displays
                // without product info be skipped while index still advances.
                while (true) {
                    if (index < length) {
                        int i2 = lastState + 67;
                        state = i2 % 128;
                        int i3 = i2 % 2;
                        skipDisplay: {
                            Display display;
                            checked: {
                                try {
                                    if (i3 != 0) {
                                        display = displays[index];
                                        if (display != null) {
                                            break checked;
                                        }
                                        break skipDisplay;
                                    }
                                    display = displays[index];
                                } catch (Exception ex) {
                                    exception = ex;
                                    break;
                                }
                                try {
                                    try {
                                        int i4 = 4 / 0;
                                    } catch (Exception ex) {
                                        exception = ex;
                                        break;
                                    }
                                } catch (Throwable th) {
                                    throw th;
                                }
                                if (display == null) {
                                    break skipDisplay;
                                }
                            }
                            try {
                                // getDeviceProductInfo can return null for a display that reports
                                // no product data; such displays are skipped rather than wrapped.
                                DeviceProductInfo deviceProductInfo = display.getDeviceProductInfo();
                                if (deviceProductInfo == null) {
                                    break skipDisplay;
                                }
                                list.add(new DisplayInfo(deviceProductInfo));
                            } catch (Exception ex) {
                                exception = ex;
                                break;
                            }
                            int i4 = state + 31;
                            lastState = i4 % 128;
                            int i5 = i4 % 2;
                        }
                        index++;
                        continue;
                    }
                    try {
                        // Example: three displays, one with no product info, give a two-element
                        // list, which is cached and returned; later calls get it from the cache
                        // check above.
                        DisplayInfo.cachedDisplays = list;
                        return list;
                    } catch (Exception ex) {
                        exception = ex;
                        break;
                    }
                }
            }
            // Failure reporting: the exception's message goes into a one-element argument array,
            // and the exception, false, a decoded String and that array are passed in that order
            // to a four-parameter static method before null is returned.
            Object[] formatArgs = new Object[1];
            float maxVolume = AudioTrack.getMaxVolume();
            int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
            char mask = (char) (5848 - View.MeasureSpec.getMode(0));
            Object[] results = new Object[1];
            decryptString("\0\0\0\0", offset,
                    "",
                    "", mask, results);
            String message = ((String) results[0]).intern();
            formatArgs[0] = exception.getMessage();
            try {
                Object[] args = new Object[4];
                args[3] = formatArgs;
                args[2] = message;
                args[1] = false;
                args[0] = exception;
                Object method = ClassResolver.methodCache.get(-1232323954);
                if (method == null) {
                    method = ((Class) ClassResolver.loadClass(43 - Drawable.resolveOpacity(0, 0),
                            5790 - Color.blue(0), (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                            .getMethod("", Throwable.class, boolean.class, String.class, Object[].class);
                    ClassResolver.methodCache.put(-1232323954, method);
                }
                ((Method) method).invoke(null, args);
                return null;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Also advances the shared counters. With lastState 0, i is 31 (odd), so it proceeds; then
     * last is 107, odd again, and the stored product ID is returned.
     */
    public final String getProductId() {
        int last = lastState;
        int i = last + 31;
        state = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String productId = this.productId;
        last += 107;
        state = last % 128;
        if (last % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return productId;
    }

    /**
     * Starting from state 1, i is 116, so the even path returns the stored year and lastState
     * becomes 116.
     */
    public final int getManufacturerYear() {
        int i = state + 115;
        lastState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return manufactureYear;
    }

    /**
     * With state 1, i is 112 and lastState becomes 112; i3 is then 139, odd, so the stored week is
     * returned.
     */
    public final int getManufactureWeek() {
        int i = state + 111;
        int last = lastState = i % 128;
        int i2 = i % 2;
        int manufactureWeek = this.manufactureWeek;
        int i3 = last + 27;
        state = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 77 / 0;
        }
        return manufactureWeek;
    }

    /**
     * Both branches read the same field. With state 1, i is 30, so the else branch runs, and
     * lastState ends as 20.
     */
    public final String getManufacturerPnpId() {
        int current = DisplayInfo.state;
        int i = current + 29;
        lastState = i % 128;
        String str;
        if (i % 2 != 0) {
            str = manufacturerPnpId;
            int i1 = 48 / 0;
        } else {
            str = manufacturerPnpId;
        }
        current += 19;
        lastState = current % 128;
        int i1 = current % 2;
        return str;
    }

    /**
     * Builds a String from cipherText and writes it to results[0]. The key and seed are worked on
     * as private copies; keyMask is XORed into the first key char and seedOffset added to the
     * third seed char, so the output depends on both.
     */
    private static void decryptString(String seed, int seedOffset, String cipherText, String key, char keyMask, Object[] results) {
        int i1 = decryptCounter + 41;
        decryptState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        Object keyObject;
        if (key != null) {
            keyObject = key.toCharArray();
            int i2 = decryptState + 81;
            decryptCounter = i2 % 128;
            int i3 = i2 % 2;
        } else {
            keyObject = key;
        }
        char[] keyChars = (char[]) keyObject;
        Object cipherObject;
        if (cipherText != null) {
            int i2 = decryptState + 113;
            decryptCounter = i2 % 128;
            int i3 = i2 % 2;
            cipherObject = cipherText.toCharArray();
        } else {
            cipherObject = cipherText;
        }
        char[] cipherChars = (char[]) cipherObject;
        // The loop reads slots 0 to 3 of both copies, so seed and key must each hold at least four
        // characters whenever cipherText is non-empty.
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        DecryptState decrypt = new DecryptState();
        int keyLength = keyChars.length;
        char[] keyCopy = new char[keyLength];
        int seedLength = seedChars.length;
        char[] seedCopy = new char[seedLength];
        System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
        System.arraycopy(seedChars, 0, seedCopy, 0, seedLength);
        keyCopy[0] ^= keyMask;
        seedCopy[2] += (char) seedOffset;
        int cipherLength = cipherChars.length;
        char[] plain = new char[cipherLength];
        decrypt.index = 0;
        // Each step computes a value from key slot index%4 and seed slot (index+2)%4, multiplying
        // by 32718 modulo 65535. It stores the quotient in seed slot (index+3)%4 and the value in
        // key slot (index+3)%4, so the state rotates through four slots. The output char is that
        // value XORed with the cipher char and the three constant-derived terms. At index 0 it
        // reads key[0] and seed[2] and writes slot 3.
        while (decrypt.index < cipherLength) {
            int i2 = decryptState + 69;
            decryptCounter = i2 % 128;
            int i3 = i2 % 2;
            int i4 = (decrypt.index + 2) % 4;
            int i5 = (decrypt.index + 3) % 4;
            decrypt.current = (char) ((keyCopy[decrypt.index % 4] * 32718 + seedCopy[i4]) % 65535);
            seedCopy[i5] = (char) ((keyCopy[i5] * 32718 + seedCopy[i4]) / 65535);
            keyCopy[i5] = decrypt.current;
            int position = decrypt.index;
            char cipherChar = cipherChars[decrypt.index];
            plain[position] = (char) (int) (keyCopy[i5] ^ cipherChar ^ (keyLong ^ 0xbfe327ec0f5726f4L)
                    ^ (int) (keyInt ^ 0xbfe327ec0f5726f4L)
                    ^ (char) (int) (keyChar ^ 0xbfe327ec0f5726f4L));
            decrypt.index++;
        }
        // The output is always exactly as long as cipherText.
        results[0] = new String(plain);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable is thrown as is. The RuntimeException return type only lets callers
        // write throw rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
