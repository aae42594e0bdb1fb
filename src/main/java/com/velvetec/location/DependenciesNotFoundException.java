package com.velvetec.location;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.createPackageContext;
import com.velvetec.internal.setContentInsetStartWithNavigation;
import com.velvetec.util.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Map;

public final class DependenciesNotFoundException implements GpsStatus.Listener, GpsStatus.NmeaListener, setLayoutAnimation {
    private static int keyStep;
    private static int keyTurn = 1;
    private static long ResultCallback = -2745619604663602613L;
    private static int callState = 1;
    private static int setX;
    private setOnLongClickListener delegate;

    public DependenciesNotFoundException() {
        delegate = new setOnLongClickListener() {
            private static int shuffleStep;
            private static int shuffleTurn = 1;
            private static int getObbDir;
            private static int isMyIpServiceRunning = 1;
            private static char[] setNavigationOnClickListener = {};

            @Override
            final void setY(LocationManager manager, int event, int timeToFirstFix) {
                try {
                    if (manager != null) {
                        int step = isMyIpServiceRunning + 79;
                        getObbDir = step % 128;
                        int parity = step % 2;
                        setX = manager.getGpsStatus(setX);
                    }
                    int[] params = {};
                    Object[] decoded = new Object[1];
                    shuffleDecode("",
                            params, true, decoded);
                    String name = ((String) decoded[0]).intern();
                    Object[] args = {manager, setX};
                    try {
                        Object[] callArgs = {name, args};
                        // Reflective target is resolved once and cached.
                        Object method = com.velvetec.client.HiddenClassCache.methodCache.get(1378726223);
                        if (method == null) {
                            method = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(43 - View.MeasureSpec.getSize(0),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 5790,
                                    (char) TextUtils.getCapsMode("", 0, 0)))
                                    .getMethod("setX", String.class, Object[].class);
                            com.velvetec.client.HiddenClassCache.methodCache.put(1378726223, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (setX != null) {
                        super.setY(manager, event, setX.getTimeToFirstFix());
                        return;
                    }
                    super.setY(manager, event, timeToFirstFix);
                    int step = isMyIpServiceRunning + 51;
                    getObbDir = step % 128;
                    int parity = step % 2;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            final void setX(LocationManager manager, GnssStatus status) {
                try {
                    int[] params = {};
                    Object[] decoded = new Object[1];
                    shuffleDecode("",
                            params, false, decoded);
                    String name = ((String) decoded[0]).intern();
                    Object[] args = {manager};
                    try {
                        Object[] callArgs = {name, args};
                        Object method = com.velvetec.client.HiddenClassCache.methodCache.get(1378726223);
                        if (method == null) {
                            method = ((Class) com.velvetec.client.HiddenClassCache.resolveClass(43 - KeyEvent.keyCodeFromString(""),
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 5790,
                                    (char) TextUtils.getTrimmedLength("")))
                                    .getMethod("setX", String.class, Object[].class);
                            com.velvetec.client.HiddenClassCache.methodCache.put(1378726223, method);
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!ResultCallback) {
                        int step = getObbDir + 39;
                        isMyIpServiceRunning = step % 128;
                        if (step % 2 == 0) {
                            isNeedRetry = true;
                            setY = 10000L;
                            if (manager == null) {
                                return;
                            }
                        } else {
                            isNeedRetry = false;
                            setY = 10000L;
                            if (manager == null) {
                                return;
                            }
                        }
                        setX = manager.getGpsStatus(setX);
                        bindIsolatedService = setX.getTimeToFirstFix();
                        for (GpsSatellite satellite : setX.getSatellites()) {
                            if (satellite != null) {
                                Api$AnyClient.put(satellite.getPrn(), new setOnFocusChangeListener(satellite));
                                int innerStep = getObbDir + 111;
                                isMyIpServiceRunning = innerStep % 128;
                                int innerParity = innerStep % 2;
                            }
                        }
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rebuilds a string from the masked character table, optionally rotated and reversed.
            private static void shuffleDecode(String s, int[] params, boolean reverse, Object[] out) throws UnsupportedEncodingException {
                Object source = s;
                if (s != null) {
                    int step = shuffleTurn + 61;
                    shuffleStep = step % 128;
                    int parity = step % 2;
                    source = s.getBytes("ISO-8859-1");
                }
                byte[] bits = (byte[]) source;
                createPackageContext context = new createPackageContext();
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = setNavigationOnClickListener;
                if (table != null) {
                    int tableLength = table.length;
                    char[] unmasked = new char[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        int step = shuffleStep + 109;
                        shuffleTurn = step % 128;
                        if (step % 2 == 0) {
                            unmasked[index] = (char) (int) (table[index] / 3115123969971637759L);
                            index >>>= 1;
                        } else {
                            unmasked[index] = (char) (int) (table[index] ^ 0x2b3b24befd76cdffL);
                            index++;
                        }
                    }
                    table = unmasked;
                }
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    int step = shuffleStep + 25;
                    shuffleTurn = step % 128;
                    int parity = step % 2;
                    char[] expanded = new char[length];
                    context.ResultCallback = 0;
                    char previous = '\0';
                    while (context.ResultCallback < length) {
                        int innerStep = shuffleTurn + 77;
                        shuffleStep = innerStep % 128;
                        int innerParity = innerStep % 2;
                        if (bits[context.ResultCallback] == 1) {
                            expanded[context.ResultCallback] = (char) (chars[context.ResultCallback] * 2 + 1 - previous);
                        } else {
                            expanded[context.ResultCallback] = (char) (chars[context.ResultCallback] * 2 - previous);
                        }
                        previous = expanded[context.ResultCallback];
                        context.ResultCallback++;
                    }
                    int endStep = shuffleStep + 121;
                    shuffleTurn = endStep % 128;
                    int endParity = endStep % 2;
                    chars = expanded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    context.ResultCallback = 0;
                    while (context.ResultCallback < length) {
                        int step = shuffleStep + 103;
                        shuffleTurn = step % 128;
                        int next;
                        if (step % 2 == 0) {
                            reversed[context.ResultCallback] = chars[context.ResultCallback + length];
                            next = context.ResultCallback % 1;
                        } else {
                            reversed[context.ResultCallback] = chars[length - context.ResultCallback - 1];
                            next = context.ResultCallback + 1;
                        }
                        context.ResultCallback = next;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    int step = shuffleTurn + 125;
                    shuffleStep = step % 128;
                    int parity = step % 2;
                    context.ResultCallback = 0;
                    while (context.ResultCallback < length) {
                        chars[context.ResultCallback] = (char) (chars[context.ResultCallback] - params[2]);
                        context.ResultCallback++;
                    }
                }
                out[0] = new String(chars);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }

    @Override
    public final Map<Integer, setOnFocusChangeListener> setX() {
        int step = callState + 39;
        setX = step % 128;
        Map<Integer, setOnFocusChangeListener> map;
        if (step % 2 != 0) {
            map = this.delegate.setX();
            int trap = 90 / 0;
        } else {
            map = this.delegate.setX();
        }
        int endStep = callState + 81;
        setX = endStep % 128;
        int endParity = endStep % 2;
        return map;
    }

    @Override
    public final void ResultCallback() {
        int step = callState + 89;
        setX = step % 128;
        int parity = step % 2;
        this.delegate.ResultCallback();
        int endStep = setX + 85;
        callState = endStep % 128;
        int endParity = endStep % 2;
    }

    @Override
    public final deleteDatabase isNeedRetry() {
        int step = setX + 63;
        callState = step % 128;
        if (step % 2 == 0) {
            this.delegate.isNeedRetry();
            throw null;
        }
        deleteDatabase needRetry = this.delegate.isNeedRetry();
        int endStep = callState + 21;
        setX = endStep % 128;
        int endParity = endStep % 2;
        return needRetry;
    }

    @Override
    public final void onGpsStatusChanged(int i) {
        int step = callState + 27;
        setX = step % 128;
        int parity = step % 2;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int key = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 19500;
        Object[] decoded = new Object[1];
        xorDecode("", key, decoded);
        LocationManager y = (LocationManager) AppContextHolder.getService(((String) decoded[0])
                .intern());
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    this.delegate.setY(y, i, -1);
                    return;
                }
                if (i == 4) {
                    this.delegate.setX(y, null);
                    return;
                }
            } else {
                int innerStep = setX + 11;
                callState = innerStep % 128;
                int innerParity = innerStep % 2;
            }
            int endStep = callState + 115;
            setX = endStep % 128;
            if (endStep % 2 != 0) {
                int trap = 1 / 0;
            }
        }
    }

    @Override
    public final void onNmeaReceived(long j, String str) {
        int step = callState + 71;
        setX = step % 128;
        if (step % 2 != 0) {
            this.delegate.setY(str);
            ((Object) null).hashCode();
            throw null;
        }
        this.delegate.setY(str);
    }

    // Rebuilds a string by XOR-ing each character with a position-dependent key.
    private static void xorDecode(String s, int key, Object[] out) {
        Object source = s;
        if (s != null) {
            int step = keyStep + 33;
            keyTurn = step % 128;
            int parity = step % 2;
            source = s.toCharArray();
        }
        char[] chars = (char[]) source;
        setContentInsetStartWithNavigation navigation = new setContentInsetStartWithNavigation();
        navigation.bindIsolatedService = key;
        int length = chars.length;
        long[] mixed = new long[length];
        navigation.isNeedRetry = 0;
        while (navigation.isNeedRetry < chars.length) {
            int step = keyTurn + 103;
            keyStep = step % 128;
            int parity = step % 2;
            mixed[navigation.isNeedRetry] = chars[navigation.isNeedRetry]
                    ^ (long) navigation.isNeedRetry * navigation.bindIsolatedService
                    ^ (ResultCallback ^ 0xc5ef7637e551601cL);
            navigation.isNeedRetry++;
        }
        char[] result = new char[length];
        navigation.isNeedRetry = 0;
        while (navigation.isNeedRetry < chars.length) {
            result[navigation.isNeedRetry] = (char) (int) mixed[navigation.isNeedRetry];
            navigation.isNeedRetry++;
        }
        out[0] = new String(result);
    }
}
