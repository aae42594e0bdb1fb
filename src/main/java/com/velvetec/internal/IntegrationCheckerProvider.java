/*
 * Starts integration checks identified by UUID, and lets a caller attach a callback that receives
 * a check's result as an int array.
 */
package com.velvetec.internal;

import java.util.UUID;

public abstract interface IntegrationCheckerProvider
{
    public abstract UUID startIntegrationCheck(IntegrationCheckInput input);

    public abstract boolean registerCallBack(UUID id, ResultCallback callback);

    public abstract int getCheckCount();

    public static abstract interface ResultCallback
    {
        public abstract void onResult(int[] values);
    }
}
