/*
 * Keeps the application context behind a weak reference for later lookup, and hands the
 * registering party to PlatformContextRegistry.
 */
package com.velvetec.internal;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class PlatformContext
{
    private static WeakReference<Context> contextRef;

    public static void init(Context context, ContextRegistration registration)
    {
        WeakReference<Context> reference;
        if (context != null)
        {
            reference = new WeakReference<>(context.getApplicationContext());
        }
        else
        {
            reference = new WeakReference<>(null);
        }

        contextRef = reference;
        PlatformContextRegistry.setUser(registration);
    }

    public static Context getContext()
    {
        // Null before the first init, and also after init with a null context.
        if (contextRef == null)
        {
            return null;
        }

        return contextRef.get();
    }
}
