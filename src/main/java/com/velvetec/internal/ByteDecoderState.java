package com.velvetec.internal;

/** Mutable state of a decode loop: the positions and values its caller steps through. */
public final class ByteDecoderState {
    public int count;
    public int current;
    public int index;
    public int previous;
}
