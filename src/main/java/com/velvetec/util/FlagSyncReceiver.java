/*
 * Copies one boolean from a broadcast's extras into a static field named ResultCallback on a class
 * obtained through ReflectionBridge.loadClass. onReceive reads that field first, consults the
 * extras only while it is false, writes the result back and then tries to unregister itself. The
 * extras key is rebuilt at run time by decode from the static char table and key. The int fields
 * cursor, counter, stateLow and stateHigh carry modulo-128 values that only pick between branches.
 */
package com.velvetec.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvetec.client.ReflectionBridge;
import com.velvetec.internal.PositionHolder;

public final class FlagSyncReceiver extends BroadcastReceiver {
    private static int cursor;
    private static int counter = 1;
    private static int stateLow = 1;
    private static int stateHigh;
    /**
     * Mixed into each decoded char together with its position, so the same table char decodes
     * differently at different positions.
     */
    private static long decodeKey = 3717649893618888124L;
    /**
     * Source table for decode; every call needs offset + length to lie within it, or the read
     * fails with ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars = {};

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                // Modulo 128 keeps these counters in 0..127 for non-negative sums; they are only
                // used for the parity checks below.
                int i = stateLow + 5;
                stateHigh = i % 128;
                // Without extras nothing is read or written, and the receiver is not unregistered,
                // so a later broadcast can still set the flag.
                if (intent.getExtras() != null) {
                    int i2 = 51 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    int i3 = 6371 - (KeyEvent.getMaxKeyCode() >> 16);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    // The shared flag is only taken from the extras while it is still unset.
                    boolean alreadySet = ((Class) ReflectionBridge.loadClass(i2, i3,
                            (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1)))
                            .getField("ResultCallback").getBoolean(null);
                    // Defaults to true: an already set flag or a true extra writes true back.
                    // Bundle.getBoolean returns false both for a stored false and for a missing
                    // key, so either yields false.
                    boolean value = true;
                    if (!alreadySet) {
                        int i4 = stateHigh + 21;
                        stateLow = i4 % 128;
                        // Both branches decode the extras key and read it; they differ in how the
                        // decode arguments are derived from platform values.
                        if (i4 % 2 == 0) {
                            Bundle extras = intent.getExtras();
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            char key = (char) (-1 >> (zoomTimeout < 1L ? -1 : zoomTimeout == 1L ? 0 : 1));
                            int offset = Drawable.resolveOpacity(0, 1);
                            int length = 85 >> (ViewConfiguration.getPressedStateDuration() >> 120);
                            Object[] objArr = new Object[1];
                            decode(key, offset, length, objArr);
                            if (!extras.getBoolean(((String) objArr[0]).intern())) {
                                value = false;
                            }
                        } else {
                            Bundle extras = intent.getExtras();
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            char key = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1);
                            int offset = Drawable.resolveOpacity(0, 0);
                            int length = 9 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            Object[] objArr = new Object[1];
                            decode(key, offset, length, objArr);
                            if (!extras.getBoolean(((String) objArr[0]).intern())) {
                                value = false;
                            }
                        }
                    }
                    // The field is written even when it was already true, so a set flag is
                    // rewritten as true and never cleared here.
                    long elapsed = SystemClock.elapsedRealtime();
                    ((Class) ReflectionBridge.loadClass(52
                            - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                            6371 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getField("ResultCallback")
                            .setBoolean(null, value);
                    // unregisterReceiver throws when this instance is not registered with the
                    // context; the failure is swallowed so the flag write above still stands.
                    try {
                        context.unregisterReceiver(this);
                    } catch (Exception unused) {
                    }
                }
            }
        } catch (Throwable th) {
            // rethrow lets any Throwable, checked ones included, leave onReceive as it is, without
            // wrapping.
            throw rethrow(th);
        }
    }

    // Rebuilds a string from a slice of the shared char table using the xor key.
    private static void decode(char key, int offset, int length, Object[] out) {
        PositionHolder position = new PositionHolder();
        // Held as long because the position term is a 64-bit product; the later char cast keeps
        // only the low 16 bits.
        long[] values = new long[length];
        position.value = 0;
        while (position.value < length) {
            int i2 = counter + 45;
            cursor = i2 % 128;
            // Each char is the table char xored with a constant, then with position times
            // (constant ^ decodeKey), then with key. At position 0 the middle term is zero, so
            // only the table char and key matter.
            values[position.value] = (char) (int) (encodedChars[position.value + offset] ^ 0x9b29ddfdb0a623d5L)
                    ^ position.value * (0x9b29ddfdb0a623d5L ^ decodeKey) ^ key;
            position.value++;
        }
        char[] chars = new char[length];
        position.value = 0;
        while (position.value < length) {
            chars[position.value] = (char) (int) values[position.value];
            position.value++;
            int i2 = counter + 29;
            cursor = i2 % 128;
        }
        out[0] = new String(chars);
    }

    /**
     * The cast to T is erased at run time, so the Throwable is thrown unchanged; the
     * RuntimeException return type lets callers write throw rethrow(th) so the compiler sees the
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
