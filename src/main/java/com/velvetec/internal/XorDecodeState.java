package com.velvetec.internal;

/**
 * Mutable state of a decode loop: the positions and values its caller steps through. The key
 * schedule and the hidden strings are not in this build, so the static steps decode nothing and
 * throw.
 */
public final class XorDecodeState {
    public int position;
    public int step;

    public static char[] prepare(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden key schedule not in this build");
    }
}
