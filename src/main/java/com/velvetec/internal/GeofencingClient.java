package com.velvetec.internal;

import java.util.UUID;

public abstract interface GeofencingClient
{
    public abstract UUID createRequest(GeofencingRequest request);

    public abstract boolean setCallback(UUID id, ResultCallback callback);

    public abstract int getState();

    public static abstract interface ResultCallback
    {
        public abstract void onResult(int[] values);
    }
}
