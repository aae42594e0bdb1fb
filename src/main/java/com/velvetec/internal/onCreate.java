package com.velvetec.internal;

/** Lock and loop index shared by the string decoders that synchronize on it. */
public final class onCreate {
    public static final Object BuildConfig = new Object();
    public static int CancelReason;
}
