/*
 * Handles a broadcast by setting the static boolean field BuildConfig on a class obtained from
 * HiddenClassTable.resolveClass. The field is read first: if it is already true it stays true,
 * otherwise the new value comes from a boolean extra of the intent, under a key that decodeString
 * builds. After an intent with extras is handled, the receiver tries to unregister itself from the
 * given context.
 */
package com.velvetec.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

public final class FlagUpdateReceiver extends BroadcastReceiver {
    // Counters updated on each call; they do not affect the result.
    private static int counterA;
    private static int counterB = 1;
    private static char[] encoded = {};

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            int step = counterB + 31;
            counterA = step % 128;
            // An intent without extras is ignored and leaves the receiver registered.
            if (intent != null && intent.getExtras() != null) {
                int classId = 8541 - TextUtils.lastIndexOf("", '0', 0, 0);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                // getField finds a public field, and getBoolean(null) reads it as a static field.
                boolean current = ((Class) com.velvetec.client.HiddenClassTable.resolveClass(classId,
                        (char) (25499 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                        60 - TextUtils.indexOf("", "", 0))).getField("BuildConfig").getBoolean(null);
                boolean enabled = true;
                // The extra is read only when the current value is false; a missing extra reads as
                // false, so the field then becomes false.
                if (!current && !intent.getExtras().getBoolean(decodeString(false, new int[0], "").intern())) {
                    enabled = false;
                } else {
                    int nextStep = counterA + 97;
                    counterB = nextStep % 128;
                }
                ((Class) com.velvetec.client.HiddenClassTable.resolveClass(8542 - View.resolveSize(0, 0),
                        (char) (25498 - TextUtils.lastIndexOf("", '0')), 59 - TextUtils.lastIndexOf("", '0')))
                        .getField("BuildConfig").setBoolean(null, enabled);
                try {
                    context.unregisterReceiver(this);
                } catch (Exception ex) {
                    // receiver may already be unregistered
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeString(boolean reverse, int[] params, String mask) throws UnsupportedEncodingException {
        // ISO-8859-1 maps each char to one byte, so bytes[i] lines up with the char at index i.
        byte[] bytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
        synchronized (DecoderLock.lock) {
            // params holds, in order, the offset into encoded, the length, the delta and the
            // rotation; mask, rotation, reversal and delta are then applied in that order.
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] cArr = new char[length];
            char previous = 0;
            System.arraycopy(encoded, offset, cArr, 0, length);
            if (bytes != null) {
                char[] unmasked = new char[length];
                for (DecoderLock.index = 0; DecoderLock.index < length; DecoderLock.index++) {
                    if (bytes[DecoderLock.index] == 1) {
                        // Each output char is twice the stored char plus its mask bit minus the
                        // previous output; for example stored 60, bit 1 and previous 10 give 121 -
                        // 10 = 111.
                        unmasked[DecoderLock.index] = (char) ((cArr[DecoderLock.index] << 1) + 1 - previous);
                    } else {
                        unmasked[DecoderLock.index] = (char) ((cArr[DecoderLock.index] << 1) - previous);
                    }
                    previous = unmasked[DecoderLock.index];
                }
                cArr = unmasked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(cArr, 0, copy, 0, length);
                int tail = length - rotation;
                // This rotates left by rotation: with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                System.arraycopy(copy, 0, cArr, tail, rotation);
                System.arraycopy(copy, rotation, cArr, 0, tail);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (DecoderLock.index = 0; DecoderLock.index < length; DecoderLock.index++) {
                    reversed[DecoderLock.index] = cArr[(length - DecoderLock.index) - 1];
                }
                cArr = reversed;
            }
            if (delta > 0) {
                for (DecoderLock.index = 0; DecoderLock.index < length; DecoderLock.index++) {
                    // The delta, read again as params[2], is subtracted from each char, so with
                    // delta 3 a 'd' becomes 'a'.
                    cArr[DecoderLock.index] = (char) (cArr[DecoderLock.index] - params[2]);
                }
            }
            return new String(cArr);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
