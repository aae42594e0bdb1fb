package com.velvetec.internal;

/**
 * Key schedule of BlockDecryptingInputStream: the round subkeys and the four substitution boxes
 * that BlockCipher.crypt takes. Its initial tables are not part of this build, so it schedules
 * nothing and throws.
 */
public final class BlockKeySchedule {
    public int[] subkeys;
    public int[][] sBoxes;

    public BlockKeySchedule(int[] keyInts, int rounds, boolean forward, boolean padded) {
        throw new UnsupportedOperationException("key schedule tables not in this build");
    }
}
