/*
 * Parcelable creator whose class is not named in the code: DynamicLoader.resolve returns it, cast
 * to Class, from three arguments computed from platform calls. newArray makes an array of that
 * class. createFromParcel builds an instance through the class's Parcel constructor, which is
 * looked up on the first call and then kept in DynamicLoader.cache under a fixed key. Failures
 * leave unchecked through rethrow.
 */
package com.velvetec.indoor.beacon.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;

import com.velvetec.client.DynamicLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

// Resolves the parcelable class at runtime and caches its Parcel constructor.
public class SuperBeaconCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        int index = 66 - android.os.Process.getGidForName("");
        long uptimeMillis = SystemClock.uptimeMillis();
        // The class is resolved again on every call; only createFromParcel caches its lookup.
        return (Object[]) Array.newInstance((Class) DynamicLoader.resolve(index,
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2395,
                (char) View.MeasureSpec.makeMeasureSpec(0, 0)), size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        try {
            try {
                Object[] args = {parcel};
                // The key is fixed for this creator, so the class resolution and
                // getDeclaredConstructor run only while the cache has no entry for it.
                Object constructor = DynamicLoader.cache.get(270322680);
                if (constructor == null) {
                    int index = 67 - (android.os.Process.myTid() >> 22);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    constructor = ((Class) DynamicLoader.resolve(index,
                            2396 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) View.MeasureSpec.getSize(0))).getDeclaredConstructor(Parcel.class);
                    DynamicLoader.cache.put(270322680, constructor);
                }
                return ((Constructor) constructor).newInstance(args);
            } catch (Throwable e) {
                // Any throwable with a cause is replaced by that cause; for example, an exception
                // thrown inside the constructor arrives wrapped in InvocationTargetException and
                // is rethrown unwrapped.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The generic cast lets a checked throwable leave methods that declare none; it never returns,
     * and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
