/*
 * Runs a shell command whose text is built by decodeString, collects every line of its standard
 * output, parses each line into a ProcessEntry and returns the names that resolveName yields for
 * entries whose packageName matches linePattern. The static initializer calls initKey before its
 * first decodeString call, because that call reads key, keyOffset and the mode flags that initKey
 * sets. ProcessEntry is a Parcelable record of one output line's columns, and its own decodeString
 * builds the separators it splits on from keyInts, which initKeys sets before CREATOR is built.
 * Several static counters are advanced modulo 128 on most paths and shared across these methods.
 */
package com.velvetec.util;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.CipherState;
import com.velvetec.internal.DecodeCursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessScanner {
    /**
     * Regex tested against each entry's packageName in resolveName; it is set once in the static
     * initializer and afterwards only read through getLinePattern.
     */
    private static String linePattern;
    /**
     * Lookup table for decodeString; each char is XORed with a long constant and narrowed back to
     * char before use, so only the constant's low 16 bits affect it.
     */
    private static char[] key;
    /**
     * XORed with the same constant and narrowed to int, this gives the amount subtracted from
     * every char looked up in key.
     */
    private static int keyOffset;
    /**
     * These four counters are always set to a sum modulo 128 and start non-negative, so they stay
     * in 0..127.
     */
    private static int stateA;
    private static int stateB = 1;
    private static int rotationA;
    private static int rotationB = 1;
    /**
     * decodeString tests bytesMode before charsMode, so when both are true, as initKey sets them,
     * the byte source wins.
     */
    private static boolean bytesMode;
    private static boolean charsMode;

    static {
        // Must run first: decodeString below reads key, keyOffset and bytesMode.
        ProcessScanner.initKey();
        PointF.length(0.0F, 0.0F);
        if (!ApiLevelChecks.isAlternateMode()) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // The sign of the packed position is mapped to -1, 0 or 1 and subtracted from 126, so
            // the offset is 125, 126 or 127.
            int n = 126 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            Object[] objArray = new Object[1];
            decodeString(null, null, n, "", objArray);
            // Interned so every reader of linePattern shares one instance.
            linePattern = ((String) objArray[0]).intern();
            int next = stateB + 9;
            stateA = next % 128;
        } else {
            int next = stateA + 27;
            stateB = next % 128;
            int n = (ViewConfiguration.getWindowTouchSlop() >> 8) + 127;
            Object[] objArray = new Object[1];
            decodeString(null, null, n, "", objArray);
            linePattern = ((String) objArray[0]).intern();
            int after = stateA + 103;
            stateB = after % 128;
            if (after % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
        }
    }

    static String getLinePattern() {
        int current = stateB;
        int next = current + 69;
        stateA = next % 128;
        String pattern = linePattern;
        int after = current + 53;
        stateA = after % 128;
        if (after % 2 != 0) {
            int crash = 40 / 0;
        }
        return pattern;
    }

    /**
     * Never returns null: an exception outside the per-line handler is printed and the names
     * gathered so far are returned, which may be an empty list.
     */
    public static List<String> readCommandOutput() {
        List<String> filteredResult = new ArrayList<>();
        try {
            // With no gravity bits set, getAbsoluteGravity returns 0, so the offset is 127.
            int n = Gravity.getAbsoluteGravity(0, 0) + 127;
            Object[] objArray = new Object[1];
            decodeString(null, null, n, "", objArray);
            String cmd = ((String) objArray[0]).intern();
            List<String> result = new ArrayList<>();
            BufferedReader reader = null;
            try {
                // Runtime.exec(String) splits the command on whitespace into program and
                // arguments; only standard output is read below.
                Process p = Runtime.getRuntime().exec(cmd);
                reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                int next = stateA + 9;
                stateB = next % 128;
                String line;
                // All output is buffered in result before any parsing, so parsing starts only
                // after the stream reaches end of input.
                while ((line = reader.readLine()) != null) {
                    int step = stateB + 31;
                    stateA = step % 128;
                    result.add(line);
                }
                reader.close();
            } catch (IOException exc) {
                // An IOException keeps the lines read before it, and those are still parsed below.
                exc.printStackTrace();
            } finally {
                // Runs whether reading finished or threw, so the reader is closed on both paths.
                IoUtils.closeQuietly(reader);
            }

            Iterator<String> iterator = result.iterator();
            while (iterator.hasNext()) {
                String line1 = iterator.next();
                try {
                    // A line whose column count or numbers do not fit the constructor throws, and
                    // the handler below skips just that line.
                    ProcessEntry item = new ProcessEntry(line1, (byte) 0);
                    // resolveName runs twice for a kept line, once for the test and once for the
                    // value; it returns null when packageName does not match linePattern.
                    if (item.resolveName() != null) {
                        int next = stateA + 57;
                        stateB = next % 128;
                        filteredResult.add(item.resolveName());
                    }
                } catch (Exception e) {
                    // Malformed lines are skipped.
                    SystemClock.elapsedRealtime();
                    android.os.Process.getElapsedCpuTime();
                }
            }
            return filteredResult;
        } catch (Exception exc) {
            exc.printStackTrace();
            return filteredResult;
        }
    }

    // Decodes an obfuscated string from the key table into out[0].
    private static void decodeString(String input, int[] codes, int offset, String data, Object[] objArray) {
        try {
            byte[] bytes = null;
            if (data != null) {
                int next = rotationB + 1;
                rotationA = next % 128;
                bytes = data.getBytes("");
            }
            char[] chars = input != null ? input.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            char[] keyChars = key;
            if (keyChars != null) {
                int length = keyChars.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    // The char is widened to long for the XOR and narrowed back, keeping only the
                    // low 16 bits.
                    decoded[i] = (char) (keyChars[i] ^ 0xf7c4303b78d1ea5cL);
                }
                int next = rotationA + 65;
                rotationB = next % 128;
                keyChars = decoded;
            }
            // Narrowing to int keeps only the low 32 bits of the XOR.
            int n2 = (int) (0xf7c4303b78d1ea5cL ^ keyOffset);
            if (bytesMode) {
                int next = rotationB + 115;
                rotationA = next % 128;
                cursor.length = bytes.length;
                char[] cArray = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Bytes are signed, so the index is the byte value (-128..127) plus offset;
                    // for a length of 3, output 0 reads bytes[2] and output 2 reads bytes[0].
                    cArray[cursor.index] = (char) (keyChars[bytes[cursor.length - 1 - cursor.index] + offset] - n2);
                    cursor.index++;
                }
                objArray[0] = new String(cArray);
                return;
            }
            if (charsMode) {
                int next = rotationB + 19;
                rotationA = next % 128;
                cursor.length = chars.length;
                char[] cArray = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Unlike the byte path, offset is subtracted here.
                    cArray[cursor.index] = (char) (keyChars[chars[cursor.length - 1 - cursor.index] - offset] - n2);
                    cursor.index++;
                }
                objArray[0] = new String(cArray);
                return;
            }
            cursor.length = codes.length;
            char[] cArray = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                int next = rotationA + 73;
                rotationB = next % 128;
                // Same layout as the char path but over ints; a null codes array throws and is
                // rethrown through sneakyThrow.
                cArray[cursor.index] = (char) (keyChars[codes[cursor.length - 1 - cursor.index] - offset] - n2);
                cursor.index++;
            }
            objArray[0] = new String(cArray);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Setting both flags to true means decodeString takes the byte path.
     */
    static void initKey() {
        bytesMode = true;
        key = new char[]{};
        keyOffset = 2027023228;
        charsMode = true;
    }

    /**
     * Because of erasure the cast to T is never checked, so the original throwable propagates
     * unchanged; the RuntimeException return type lets callers write throw sneakyThrow(t) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Holds the columns of one command output line; it is filled either by parsing that line or by
     * reading a Parcel in the same order writeToParcel writes.
     */
    static final class ProcessEntry implements Parcelable {
        private static int stateC = 1;
        private static int stateD;
        private static int rotationE;
        private static int rotationF = 1;
        private int minor;
        private int major;
        private String packageName;
        private int uid;
        private int flagsA;
        private int flagsB;
        private int countA;
        private int countB;
        private int countC;
        private long sizeA;
        private long sizeB;
        private String extraA;
        private String extraB;
        private String extraC;
        private String extraD;
        private String extraE;
        private long timeA;
        private long timeB;

        /**
         * Subkey source for the nested decodeString; its elements are XORed with a long constant
         * before use.
         */
        private static int[] keyInts;

        /**
         * Rebuilds entries through the Parcel constructor.
         */
        public static final Creator<ProcessEntry> CREATOR;

        static {
            ProcessEntry.initKeys();
            CREATOR = new Creator<ProcessEntry>() {
                @Override
                public ProcessEntry[] newArray(final int length) {
                    return new ProcessEntry[length];
                }

                @Override
                public ProcessEntry createFromParcel(final Parcel parcel) {
                    return new ProcessEntry(parcel, (byte) 0);
                }
            };
            int next = stateC + 71;
            stateD = next % 128;
        }

        /**
         * The marker byte is ignored; these constructors only forward to the private ones.
         */
        ProcessEntry(Parcel parcel, byte marker) {
            this(parcel);
        }

        ProcessEntry(String s, byte marker) {
            this(s);
        }

        /**
         * Columns 0 to 9 are fixed: name, then nine integers, with uid looked up from the name.
         * Columns 3 and 4 are shifted left by 10 in int before widening, so 2048 gives 2097152,
         * and values of 2097152 or more wrap. A line with exactly 16 fields uses one layout; any
         * other count uses the 17-field layout and throws if it has fewer fields.
         */
        private ProcessEntry(final String s) {
            super();
            Object[] separator = new Object[1];
            decodeString(new int[]{}, 51 - AndroidCharacter.getMirror('0'), separator);
            // String.split treats the decoded separator as a regex.
            final String[] split = s.split(((String) separator[0]).intern());
            packageName = split[0];
            uid = android.os.Process.getUidForName(packageName);
            major = Integer.parseInt(split[1]);
            minor = Integer.parseInt(split[2]);
            sizeA = Integer.parseInt(split[3]) << 10;
            sizeB = Integer.parseInt(split[4]) << 10;
            flagsA = Integer.parseInt(split[5]);
            flagsB = Integer.parseInt(split[6]);
            countA = Integer.parseInt(split[7]);
            countB = Integer.parseInt(split[8]);
            countC = Integer.parseInt(split[9]);
            if (split.length == 16) {
                // In the 16-field layout there is no column for extraA, so the remaining columns
                // shift down by one.
                extraA = "";
                extraB = split[10];
                extraC = split[11];
                extraD = split[12];
                extraE = split[13];
                final String s2 = split[14];
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] out1 = new Object[1];
                decodeString(new int[]{}, scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1, out1);
                // Takes the piece after the first separator; a field without one throws
                // ArrayIndexOutOfBoundsException.
                String value1 = s2.split(((String) out1[0]).intern())[1];
                Object[] out2 = new Object[1];
                decodeString(new int[]{}, 1 - KeyEvent.normalizeMetaState(0), out2);
                // The decoded text is removed, the rest is parsed and multiplied by 1000 in int
                // before widening, so "45" becomes 45000.
                timeA = Integer.parseInt(value1.replace(((String) out2[0]).intern(), "")) * 1000;
                final String s3 = split[15];
                Object[] out3 = new Object[1];
                decodeString(new int[]{}, 1 - (ViewConfiguration.getPressedStateDuration() >> 16), out3);
                String value2 = s3.split(((String) out3[0]).intern())[1];
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] out4 = new Object[1];
                decodeString(new int[]{}, -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), out4);
                timeB = Integer.parseInt(value2.replace(((String) out4[0]).intern(), "")) * 1000;
                return;
            }
            extraA = split[10];
            extraB = split[11];
            extraC = split[12];
            extraD = split[13];
            extraE = split[14];
            final String s3 = split[15];
            Object[] out1 = new Object[1];
            decodeString(new int[]{}, Drawable.resolveOpacity(0, 0) + 1, out1);
            String value1 = s3.split(((String) out1[0]).intern())[1];
            Object[] out2 = new Object[1];
            decodeString(new int[]{}, -TextUtils.lastIndexOf("", '0'), out2);
            timeA = Integer.parseInt(value1.replace(((String) out2[0]).intern(), "")) * 1000;
            final String s4 = split[16];
            Object[] out3 = new Object[1];
            decodeString(new int[]{}, 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16), out3);
            String value2 = s4.split(((String) out3[0]).intern())[1];
            Object[] out4 = new Object[1];
            decodeString(new int[]{}, View.getDefaultSize(0, 0) + 1, out4);
            timeB = Integer.parseInt(value2.replace(((String) out4[0]).intern(), "")) * 1000;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a change to one must be
         * mirrored in the other.
         */
        private ProcessEntry(Parcel parcel) {
            super();
            packageName = parcel.readString();
            uid = parcel.readInt();
            major = parcel.readInt();
            minor = parcel.readInt();
            sizeA = parcel.readLong();
            sizeB = parcel.readLong();
            flagsA = parcel.readInt();
            flagsB = parcel.readInt();
            countA = parcel.readInt();
            countB = parcel.readInt();
            countC = parcel.readInt();
            extraA = parcel.readString();
            extraB = parcel.readString();
            extraC = parcel.readString();
            extraD = parcel.readString();
            extraE = parcel.readString();
            timeA = parcel.readLong();
            timeB = parcel.readLong();
        }

        /**
         * A name is produced only when packageName matches linePattern: extraE itself, or the part
         * of it before the decoded separator when it contains the decoded marker.
         */
        public final String resolveName() {
            if (packageName.matches(ProcessScanner.getLinePattern())) {
                float complexToFloat = TypedValue.complexToFloat(0);
                Object[] out = new Object[1];
                decodeString(new int[]{}, 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), out);
                if (extraE.contains(((String) out[0]).intern())) {
                    Object[] separator = new Object[1];
                    decodeString(new int[]{}, -TextUtils.lastIndexOf("", '0'), separator);
                    String name = extraE.split(((String) separator[0]).intern())[0];
                    int next = stateC + 63;
                    stateD = next % 128;
                    return name;
                }
                return extraE;
            }
            int current = stateC;
            int next = current + 105;
            stateD = next % 128;
            int after = current + 99;
            stateD = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return null;
        }

        @Override
        public final int describeContents() {
            int current = stateC;
            int next = current + 7;
            stateD = next % 128;
            int after = current + 65;
            stateD = after % 128;
            if (after % 2 != 0) {
                int crash = 49 / 0;
            }
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int n) {
            int next = stateD + 63;
            stateC = next % 128;
            parcel.writeString(packageName);
            parcel.writeInt(uid);
            parcel.writeInt(major);
            parcel.writeInt(minor);
            parcel.writeLong(sizeA);
            parcel.writeLong(sizeB);
            parcel.writeInt(flagsA);
            parcel.writeInt(flagsB);
            parcel.writeInt(countA);
            parcel.writeInt(countB);
            parcel.writeInt(countC);
            parcel.writeString(extraA);
            parcel.writeString(extraB);
            parcel.writeString(extraC);
            parcel.writeString(extraD);
            parcel.writeString(extraE);
            parcel.writeLong(timeA);
            parcel.writeLong(timeB);
            int after = stateC + 15;
            stateD = after % 128;
        }

        // Decrypts the given blocks with the key table and stores the first n chars in out[0].
        private static void decodeString(final int[] array, final int n, final Object[] array2) {
            final CipherState state = new CipherState();
            final char[] array3 = new char[4];
            final char[] y = new char[array.length * 2];
            int[] source = keyInts;
            if (source != null) {
                int length = source.length;
                int[] decoded = new int[length];
                // rotationF is not changed inside this loop, so every element takes the same
                // branch.
                for (int i = 0; i < length; i++) {
                    int next = rotationF + 7;
                    rotationE = next % 128;
                    if (next % 2 != 0) {
                        decoded[i] = (int) (source[i] % -4255595566256032949L);
                    } else {
                        decoded[i] = (int) (source[i] ^ 0xc4f116612d94f34bL);
                    }
                }
                source = decoded;
            }
            int keyLength = source.length;
            // z gets keyLength entries, copied from a second XORed copy of keyInts.
            final int[] z = new int[keyLength];
            int[] copy = keyInts;
            if (copy != null) {
                int length = copy.length;
                int[] decoded = new int[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (int) (copy[i] ^ 0xc4f116612d94f34bL);
                }
                copy = decoded;
            }
            System.arraycopy(copy, 0, z, 0, keyLength);
            state.position = 0;
            int start = rotationE + 123;
            rotationF = start % 128;
            while (state.position < array.length) {
                int step = rotationF + 81;
                rotationE = step % 128;
                // Each int is split into high and low 16-bit chars and rejoined below, so
                // 0x00010002 becomes chars 0x0001 and 0x0002 and then 0x10002 again.
                array3[0] = (char) (array[state.position] >> 16);
                array3[1] = (char) array[state.position];
                array3[2] = (char) (array[state.position + 1] >> 16);
                array3[3] = (char) array[state.position + 1];
                state.left = (array3[0] << 16) + array3[1];
                state.right = (array3[2] << 16) + array3[3];
                CipherState.transformKey(z);
                int rounds = rotationE + 97;
                rotationF = rounds % 128;
                // Each round XORs left with subkey z[i], XORs right with roundFunction(left) and
                // swaps the halves.
                for (int i = 0; i < 16; i++) {
                    state.left ^= z[i];
                    state.right = CipherState.roundFunction(state.left) ^ state.right;
                    int previousLeft = state.left;
                    state.left = state.right;
                    state.right = previousLeft;
                }
                // Undoes the last round's swap, then applies z[16] and z[17] to the halves.
                int swapped = state.left;
                state.left = state.right;
                state.right = swapped;
                state.right ^= z[16];
                state.left ^= z[17];
                array3[0] = (char) (state.left >>> 16);
                array3[1] = (char) state.left;
                array3[2] = (char) (state.right >>> 16);
                array3[3] = (char) state.right;
                CipherState.transformKey(z);
                // position advances by 2, so the block starting at array index p writes y[2p] to
                // y[2p+3]; a two-block array fills y[0..7].
                y[state.position * 2] = array3[0];
                y[state.position * 2 + 1] = array3[1];
                y[state.position * 2 + 2] = array3[2];
                y[state.position * 2 + 3] = array3[3];
                state.position += 2;
            }
            // Only the first n decoded chars are kept.
            array2[0] = new String(y, 0, n);
        }

        /**
         * Called from the static block before CREATOR is built, so keyInts is assigned before any
         * entry can be created.
         */
        static void initKeys() {
            ProcessEntry.keyInts = new int[]{};
        }
    }
}
