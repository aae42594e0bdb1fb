package com.velvetec.internal;

/** Mutable state of a decode loop: the positions and values its caller steps through. */
public final class DecodeState {
    public int count;
    public int counter;
    public int current;
    public int index;
    public int length;
    public int position;
    public int previous;
    public int shift;
    public char value;
}
