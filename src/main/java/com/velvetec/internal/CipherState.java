package com.velvetec.internal;

/**
 * Mutable state of a decode loop: the positions and values its caller steps through. The key
 * schedule and the hidden strings are not in this build, so the static steps decode nothing and
 * throw.
 */
public final class CipherState {
    public char current;
    public int first;
    public int firstCol;
    public int firstRow;
    public int index;
    public int left;
    public int offset;
    public int position;
    public int right;
    public int second;
    public int secondCol;
    public int secondRow;

    public static char[] prepare(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static void reverseKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static char[] transform(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static void transformKey(int[] keys) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }

    public static int roundFunction(int half) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }
}
