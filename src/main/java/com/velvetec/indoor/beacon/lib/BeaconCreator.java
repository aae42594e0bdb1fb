/*
 * Parcelable creator whose class is not named in the code: DynamicLoader.resolve returns it, cast
 * to Class, from an index, an offset and a char computed from ViewConfiguration, Color and
 * SystemClock calls. newArray builds an array of that class. createFromParcel calls the class's
 * Parcel constructor, which is looked up once and then kept in DynamicLoader.cache under a fixed
 * key. Any failure surfaces unchecked.
 */
package com.velvetec.indoor.beacon.lib;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.velvetec.client.DynamicLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

// Resolves the parcelable class at runtime and caches its Parcel constructor.
public class BeaconCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        int index = 42 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int offset = Color.argb(0, 0, 0, 0) + 2463;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // No caching here: each newArray call resolves the class again.
        return (Object[]) Array.newInstance((Class) DynamicLoader.resolve(index, offset,
                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1)), size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        try {
            try {
                Object[] args = {parcel};
                // Only the first call with an empty cache entry pays for resolving the class and
                // finding its constructor; later calls reuse the stored Constructor.
                Object constructor = DynamicLoader.cache.get(791943179);
                if (constructor == null) {
                    int index = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 42;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    constructor = ((Class) DynamicLoader.resolve(index,
                            2464 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                            .getDeclaredConstructor(Parcel.class);
                    DynamicLoader.cache.put(791943179, constructor);
                }
                return ((Constructor) constructor).newInstance(args);
            } catch (Throwable e) {
                // Reflective calls wrap failures, so when a throwable has a cause, the cause is
                // thrown instead; an exception from the Parcel constructor therefore reaches the
                // caller as itself, not as InvocationTargetException.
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
     * Throws its argument through an unchecked generic cast, so checked exceptions pass without a
     * throws clause; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
