/*
 * Runs a Feistel network over one 64-bit block held as two ints, mixing each half through four
 * byte-indexed substitution tables and writing the result to a two-element array.
 */
package com.velvetec.internal;

public final class BlockCipher
{
    public static void crypt(int left, int right, boolean forward, int rounds, int[] subkeys, int[][] sBoxes, int[] output)
    {
        // Subkeys are applied in reverse order when not running forward
        if (!forward)
        {
            reverse(subkeys);
        }

        int round;
        round = 0;
        while (round < rounds)
        {
            int mixed = left ^ subkeys[round];
            int sum = sBoxes[0][mixed >>> 24] + sBoxes[1][mixed >>> 16 & 255];
            // Addition binds tighter than XOR, so right is XORed with ((table2 ^ sum) + table3).
            left = right ^ (sBoxes[2][mixed >>> 8 & 255] ^ sum) + sBoxes[3][mixed & 255];
            right = mixed;
            ++round;
        }

        // The last two subkeys whiten the halves; when reversed, these are the original first two.
        left ^= subkeys[subkeys.length - 2];
        right ^= subkeys[subkeys.length - 1];
        if (!forward)
        {
            reverse(subkeys);
        }

        output[0] = right;
        output[1] = left;
    }

    private static void reverse(int[] values)
    {
        int index = 0;
        while (index < values.length / 2)
        {
            int swap = values[index];
            values[index] = values[values.length - index - 1];
            values[values.length - index - 1] = swap;
            ++index;
        }

        return;
    }
}
