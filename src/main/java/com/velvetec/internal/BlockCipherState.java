package com.velvetec.internal;

/**
 * Mutable state of a decode loop: the positions and values its caller steps through. The key
 * schedule and the hidden strings are not in this build, so the static steps decode nothing and
 * throw.
 */
public final class BlockCipherState {
    public int blockIndex;
    public int index;
    public int left;
    public int right;

    public static void permuteKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static void scheduleKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static int roundFunction(int half) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }
}
