package com.velvetec.internal;

/** Lock and loop index shared by the string decoders that synchronize on it. */
public final class DecoderLock {
    public static final Object lock = new Object();
    public static int index;
}
