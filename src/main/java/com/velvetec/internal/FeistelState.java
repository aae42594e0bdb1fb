package com.velvetec.internal;

/**
 * Working state of CoreLogger's string decoder. The key schedule and round function of the hidden
 * strings are not part of this build: they decode nothing and throw.
 */
public final class FeistelState {
    public int position;
    public int left;
    public int right;

    public static void processKey(int[] roundKeys) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static int roundFunction(int half) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
