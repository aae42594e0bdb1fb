/*
 * Converts byte arrays to hex text in two styles: upper-case pairs joined by ':' built from two
 * 256-entry lookup tables filled once in the static initializer, and compact lower-case digits
 * built from a 16-entry table of ASCII codes. The initializer also fills HEX_VALUES, which maps
 * the ASCII codes of hex digits of either case back to their values 0 to 15.
 */
package com.velvetec.util;

public final class HexUtils {
    private static final char[] HIGH_NIBBLE;
    private static final char[] LOW_NIBBLE;
    private static final byte[] HEX_VALUES;

    // Formats bytes as upper-case hex pairs separated by ':'.
    public static String toColonHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bArr.length; i++) {
            // Masking turns a negative byte into its unsigned index 0..255, so -1 reads index 255
            // and yields "FF".
            int value = bArr[i] & 255;
            sb.append(HIGH_NIBBLE[value]);
            sb.append(LOW_NIBBLE[value]);
            // The separator goes only between pairs, so {0x0A, 0xFF} gives "0A:FF" and an empty
            // array gives an empty string.
            if (i < bArr.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    // Formats bytes as lower-case hex without separators.
    public static String toHex(byte[] bArr) {
        byte[] digits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        byte[] out = new byte[bArr.length << 1];
        for (int i = 0; i < bArr.length; i++) {
            byte b = bArr[i];
            int pos = i << 1;
            // Masking before the unsigned shift keeps sign bits out of the index, so 0xAB gives
            // digits[10] then digits[11], which is "ab".
            out[pos] = digits[(b & 0xff) >>> 4];
            out[pos + 1] = digits[b & 0xf];
        }
        return new String(out);
    }

    static {
        char[] cArr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        HIGH_NIBBLE = new char[256];
        LOW_NIBBLE = new char[256];
        for (int i = 0; i < 256; i++) {
            // Each index i gets its high and low digit once, so 0xC3 stores 'C' in HIGH_NIBBLE and
            // '3' in LOW_NIBBLE.
            HIGH_NIBBLE[i] = cArr[i >> 4];
            LOW_NIBBLE[i] = cArr[i & 15];
        }
        byte[] bArr = new byte[103];
        HEX_VALUES = bArr;
        // The -1 default marks codes that are not hex digits; the digit loops below then overwrite
        // their own entries.
        for (int i2 = 0; i2 <= 70; i2++) {
            HEX_VALUES[i2] = -1;
        }
        for (byte b = 0; b < 10; b = (byte) (b + 1)) {
            HEX_VALUES[b + 48] = b;
        }
        for (byte b2 = 0; b2 < 6; b2 = (byte) (b2 + 1)) {
            byte[] values = HEX_VALUES;
            byte b3 = (byte) (b2 + 10);
            // Upper- and lower-case letters map to the same values 10..15, so lookups ignore case.
            values[b2 + 65] = b3;
            values[b2 + 97] = b3;
        }
    }

    public HexUtils() {
    }
}
