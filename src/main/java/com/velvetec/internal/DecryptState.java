package com.velvetec.internal;

/** Mutable state of a decode loop: the positions and values its caller steps through. */
public final class DecryptState {
    public char current;
    public int index;
    public int length;
    public int position;
}
