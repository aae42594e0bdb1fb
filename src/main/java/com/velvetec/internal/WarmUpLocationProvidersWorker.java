package com.velvetec.internal;

/** Lock and loop state shared by the pair decoder of VelveTecClientListener. */
public final class WarmUpLocationProvidersWorker {
    public static final Object CustomFields = new Object();
    public static int values;
    public static int getCode;
    public static int CancelReason;
    public static int BuildConfig;
    public static int ClientDeviceConfigListenerNotFoundException;
    public static int fromCode;
    public static int valueOf;
}
