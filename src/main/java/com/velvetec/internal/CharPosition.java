package com.velvetec.internal;

/** Mutable state of a decode loop: the positions and values its caller steps through. */
public final class CharPosition {
    public int index;
}
