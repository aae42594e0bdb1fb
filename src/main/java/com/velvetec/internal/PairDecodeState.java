package com.velvetec.internal;

/** Mutable state of a decode loop: the positions and values its caller steps through. */
public final class PairDecodeState {
    public int first;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int second;
    public int secondColumn;
    public int secondRow;
}
