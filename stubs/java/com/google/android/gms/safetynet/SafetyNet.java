/*
 * Stand-in for Google Play services' SafetyNet (not served by the registry): answers as a
 * device without Play services does, so every call fails.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
