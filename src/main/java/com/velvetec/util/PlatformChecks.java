/*
 * Answers Android API-level questions and reads one Settings.Secure entry. Nearly every predicate
 * first steps the shared static counters flowCounter and flowMirror, which stay in 0..127 because
 * each new value is a non-negative sum reduced mod 128, and several let the parity of that sum
 * pick the branch. The answer can therefore depend on how many predicate calls came before it, not
 * only on Build.VERSION.SDK_INT. hasSecureSetting uses passesSdk28Check to choose between a string
 * read and an int read of the setting, and it gets the setting name from decodeString.
 * decodeString builds that text from keyTable, keyOffset and a caller offset and hands it back
 * through a one-slot array.
 */
package com.velvetec.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeCursor;

public final class PlatformChecks {
    // Counters stepped by the string decoder.
    private static int decodeCounter;
    /**
     * Both decoder counters are reduced mod 128 on every write, like the flow counters.
     */
    private static int decodeMirror = 1;
    // Counters stepped by the predicate methods; their parity selects the taken branch.
    private static int flowCounter;
    private static int flowMirror = 1;
    /**
     * When true, decodeString uses its byte-input path and ignores the char and int inputs.
     */
    private static boolean useByteInput = true;
    /**
     * Each entry is XORed with a 64-bit constant inside decodeString before use; the stored array
     * itself is never changed.
     */
    private static char[] keyTable = {};
    /**
     * XORed with the same 64-bit constant in decodeString, the int cast keeps the low 32 bits as
     * the shift subtracted from each looked-up char.
     */
    private static int keyOffset = 2027023058;
    /**
     * This flag is consulted only when useByteInput is false; it selects the char path over the
     * int path.
     */
    private static boolean useCharInput = true;

    /**
     * Returns false only when the stepped value is even and the SDK is below 70; every other case
     * goes on to step flowCounter from flowMirror.
     */
    public static boolean passesSdk70Check() {
        int i = flowCounter;
        // With flowCounter at its initial 0, step is 91, which is odd, so the && below
        // short-circuits and SDK_INT is never read.
        int step = i + 91;
        flowMirror = step % 128;
        if (step % 2 == 0 && Build.VERSION.SDK_INT < 70) {
            return false;
        }
        int nextStep = flowMirror + 113;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 31 / 0;
        }
        return true;
    }

    /**
     * Returns true whatever the SDK or the counters; its only effect is setting flowMirror from
     * flowCounter.
     */
    public static boolean opaqueTrue103() {
        int step = flowCounter + 103;
        flowMirror = step % 128;
        int parity = step % 2;
        return true;
    }

    /**
     * An even step or SDK 26 and above gives true at once; false can be reached only with an odd
     * step on an SDK below 26, after flowCounter is stepped from flowMirror.
     */
    public static boolean passesSdk26Check() {
        int step = flowCounter + 39;
        flowMirror = step % 128;
        if (step % 2 == 0 || Build.VERSION.SDK_INT >= 26) {
            return true;
        }
        int nextStep = flowMirror + 77;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * True only when the step is even and SDK_INT is exactly 107; both branches step the other
     * counter before returning.
     */
    public static boolean passesSdk107Check() {
        int step = flowCounter + 15;
        flowMirror = step % 128;
        if (step % 2 != 0 || Build.VERSION.SDK_INT != 107) {
            int nextStep = flowMirror + 123;
            flowCounter = nextStep % 128;
            int parity = nextStep % 2;
            return false;
        }
        int nextStep = flowCounter + 7;
        flowMirror = nextStep % 128;
        int parity = nextStep % 2;
        return true;
    }

    /**
     * Returns true in every case; it only moves flowCounter on from flowMirror.
     */
    public static boolean opaqueTrue71() {
        int step = flowMirror + 71;
        flowCounter = step % 128;
        int parity = step % 2;
        return true;
    }

    /**
     * The result depends only on the parity of flowCounter: nextStep is flowCounter + 5, so 0
     * gives 5 and true, while 1 gives 6 and false. The second write replaces the first flowMirror
     * value.
     */
    public static boolean opaqueParityCheck() {
        int i = flowCounter;
        int step = i + 111;
        flowMirror = step % 128;
        int parity = step % 2;
        int nextStep = i + 5;
        flowMirror = nextStep % 128;
        return nextStep % 2 != 0;
    }

    /**
     * An odd step or SDK 71 and above gives true; false is possible only for an even step on an
     * SDK below 71.
     */
    public static boolean passesSdk71Check() {
        int step = flowCounter + 93;
        flowMirror = step % 128;
        if (step % 2 != 0 || Build.VERSION.SDK_INT >= 71) {
            return true;
        }
        int nextStep = flowCounter + 5;
        flowMirror = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 51 / 0;
        }
        return false;
    }

    /**
     * Returns true; only the second write survives, leaving flowMirror at (flowCounter + 53) %
     * 128.
     */
    public static boolean opaqueTrue79() {
        int step = flowCounter + 79;
        flowMirror = step % 128;
        int parity = step % 2;
        int nextStep = flowCounter + 53;
        flowMirror = nextStep % 128;
        int nextParity = nextStep % 2;
        return true;
    }

    /**
     * Returns true; only the second write survives, leaving flowCounter at (flowMirror + 57) %
     * 128.
     */
    public static boolean opaqueTrue93() {
        int step = flowMirror + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        int nextStep = flowMirror + 57;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return true;
    }

    /**
     * False comes at once for an odd step below SDK 100; otherwise the parity of nextStep decides,
     * so even an SDK of 100 or more can give false. With flowMirror at 1, step is 72 (even),
     * flowCounter becomes 72, and nextStep 127 is odd, so the result is true.
     */
    public static boolean passesSdk100Check() {
        int step = flowMirror + 71;
        flowCounter = step % 128;
        boolean result = false;
        if (step % 2 != 0 && Build.VERSION.SDK_INT < 100) {
            return false;
        }
        int nextStep = flowCounter + 55;
        flowMirror = nextStep % 128;
        return nextStep % 2 != 0 ? true : result;
    }

    /**
     * False only for an odd step below SDK 28; every other case returns true. With flowMirror at
     * its initial 1, step is 14 (even), so the result is true on any SDK.
     */
    public static boolean passesSdk28Check() {
        int step = flowMirror + 13;
        flowCounter = step % 128;
        if (step % 2 != 0 && Build.VERSION.SDK_INT < 28) {
            return false;
        }
        int nextStep = flowCounter + 55;
        flowMirror = nextStep % 128;
        int parity = nextStep % 2;
        return true;
    }

    /**
     * The answer is a plain SDK_INT >= 28 test; the counter updates differ per branch but do not
     * change it.
     */
    public static boolean isAtLeastApi28() {
        if (Build.VERSION.SDK_INT >= 28) {
            int step = flowMirror + 49;
            flowCounter = step % 128;
            int parity = step % 2;
            return true;
        }
        int step = flowCounter + 99;
        flowMirror = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * Below 29 the result is false. At 29 and above it is the parity of the freshly set
     * flowCounter + 35: flowMirror 1 gives flowCounter 18 and nextStep 53 (odd), so the result is
     * true.
     */
    public static boolean isAtLeastApi29() {
        int step = flowMirror + 17;
        flowCounter = step % 128;
        int parity = step % 2;
        if (Build.VERSION.SDK_INT >= 29) {
            int nextStep = flowCounter + 35;
            flowMirror = nextStep % 128;
            return nextStep % 2 != 0;
        }
        return false;
    }

    /**
     * A plain SDK_INT >= 30 test; the counter steps do not affect the answer.
     */
    public static boolean isAtLeastApi30() {
        if (Build.VERSION.SDK_INT >= 30) {
            int step = flowMirror + 71;
            flowCounter = step % 128;
            int parity = step % 2;
            return true;
        }
        int step = flowCounter + 117;
        flowMirror = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * A plain SDK_INT >= 31 test; the counter steps do not affect the answer.
     */
    public static boolean isAtLeastApi31() {
        int step = flowCounter + 79;
        flowMirror = step % 128;
        int parity = step % 2;
        if (Build.VERSION.SDK_INT >= 31) {
            int nextStep = flowMirror + 69;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return true;
        }
        return false;
    }

    /**
     * A plain SDK_INT >= 33 test; the counter steps do not affect the answer.
     */
    public static boolean isAtLeastApi33() {
        int step = flowMirror + 117;
        flowCounter = step % 128;
        int parity = step % 2;
        if (Build.VERSION.SDK_INT >= 33) {
            int nextStep = flowMirror + 7;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return true;
        }
        return false;
    }

    /**
     * Below 34 the result is false; at 34 and above it is true only when flowCounter is even,
     * which makes flowCounter + 81 odd.
     */
    public static boolean isAtLeastApi34() {
        if (Build.VERSION.SDK_INT >= 34) {
            int step = flowCounter + 81;
            flowMirror = step % 128;
            return step % 2 != 0;
        }
        int step = flowCounter + 85;
        flowMirror = step % 128;
        int parity = step % 2;
        return false;
    }

    public static boolean hasSecureSetting(Context context) {
        int step = flowMirror + 95;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? '!' : 'E') != 'E') {
            passesSdk28Check();
            throw null;
        }
        // When passesSdk28Check gives false, the setting is read as a string; otherwise it is read
        // as an int.
        if (!passesSdk28Check()) {
            ContentResolver contentResolver = context.getContentResolver();
            Object[] decoded = new Object[1];
            // A packed position of 0 is a group position, for which getPackedPositionChild returns
            // -1, so the offset passed is 127.
            decodeString(null, null, 126 - ExpandableListView.getPackedPositionChild(0L), "", decoded);
            // decodeString returns its text through decoded[0]; intern gives the canonical String
            // instance for that name.
            String value = Settings.Secure.getString(contentResolver, ((String) decoded[0]).intern());
            // Both a missing entry (null) and an empty value count as not set.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // The counter step after a non-empty value does not change the true result.
            int nextStep = flowCounter + 91;
            flowMirror = nextStep % 128;
            int parity = nextStep % 2;
            return true;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Object[] decoded = new Object[1];
            decodeString(null, null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), "", decoded);
            // A stored value of 0 counts as not set; any other integer goes on to the parity step
            // below.
            if (Settings.Secure.getInt(contentResolver, ((String) decoded[0]).intern()) == 0) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // After a non-zero value the result is true only when nextStep is even, which happens when
        // flowMirror is odd.
        int nextStep = flowMirror + 75;
        flowCounter = nextStep % 128;
        return !(nextStep % 2 != 0);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, pass without a throws clause.
     * The RuntimeException return type only lets callers write "throw rethrow(...)"; the method
     * itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decodeString(String charInput, int[] intInput, int offset, String byteInput, Object[] out) {
        // Each path reads its input from last to first, looks up the XOR-decoded table at the
        // input value plus or minus offset, and subtracts the shift. The byte path runs when
        // useByteInput is set, the char path when useCharInput is set, and the int path otherwise.
        try {
            Object bytesSource = byteInput;
            Object charsSource = charInput;
            if (byteInput != null) {
                int step = decodeCounter + 123;
                decodeMirror = step % 128;
                if (step % 2 == 0) {
                    byteInput.getBytes("ISO-8859-1");
                    ((Object) null).hashCode();
                    throw null;
                }
                // ISO-8859-1 encodes each char 0..255 as exactly one byte, so the byte count
                // equals the string length.
                bytesSource = byteInput.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) bytesSource;
            char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charsSource);
            DecodeCursor cursor = new DecodeCursor();
            char[] table = keyTable;
            if (table != null) {
                int length = table.length;
                char[] decodedTable = new char[length];
                for (int i = 0; i < length; i++) {
                    // The cast to char keeps only the low 16 bits of each XOR result.
                    decodedTable[i] = (char) (int) (table[i] ^ 0xf7c4303b78d1ea5cL);
                }
                table = decodedTable;
            }
            int shift = (int) (0xf7c4303b78d1ea5cL ^ keyOffset);
            if (useByteInput) {
                cursor.length = bytes.length;
                char[] result = new char[cursor.length];
                cursor.position = 0;
                while (cursor.position < cursor.length) {
                    // The output order is reversed: with a length of 3, result[0] comes from
                    // bytes[2]. Bytes are signed, so the offset is added to a value in -128..127.
                    result[cursor.position] = (char) (table[bytes[cursor.length - 1 - cursor.position] + offset] - shift);
                    cursor.position++;
                }
                out[0] = new String(result);
                return;
            }
            if (useCharInput) {
                int step = decodeMirror + 55;
                decodeCounter = step % 128;
                int parity = step % 2;
                cursor.length = chars.length;
                char[] result = new char[cursor.length];
                cursor.position = 0;
                while (cursor.position < cursor.length) {
                    // Unlike the byte path, the char path subtracts offset from each input char.
                    result[cursor.position] = (char) (table[chars[cursor.length - 1 - cursor.position] - offset] - shift);
                    cursor.position++;
                }
                out[0] = new String(result);
                return;
            }
            // This int-array path is reached only when both useByteInput and useCharInput are
            // false.
            cursor.length = intInput.length;
            char[] result = new char[cursor.length];
            cursor.position = 0;
            while (cursor.position < cursor.length) {
                int step = decodeMirror + 73;
                decodeCounter = step % 128;
                int nextPosition;
                if (step % 2 != 0) {
                    result[cursor.position] = (char) (table[intInput[cursor.length - 1 >> cursor.position] << offset] + shift);
                    nextPosition = cursor.position;
                } else {
                    result[cursor.position] = (char) (table[intInput[cursor.length - 1 - cursor.position] - offset] - shift);
                    nextPosition = cursor.position + 1;
                }
                cursor.position = nextPosition;
            }
            String decoded = new String(result);
            int step = decodeMirror + 35;
            decodeCounter = step % 128;
            int parity = step % 2;
            out[0] = decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PlatformChecks() {
    }
}
