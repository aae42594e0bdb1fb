package com.velvetec.internal;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class GeofencingApi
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
        GeofencingRegistry.setUser(registration);
    }

    public static Context getContext()
    {
        Reference reference = contextRef;
        if (reference == null)
        {
            return null;
        }

        return (Context)reference.get();
    }
}
