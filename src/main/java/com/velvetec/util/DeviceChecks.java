package com.velvetec.util;

import android.os.Build;

/** Static checks of the sensor API that the running platform offers, by its API level. */
public final class DeviceChecks {
    // Sensor.getStringType()
    public static boolean supportsStringType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    // sensor type 34, low-latency off-body detect
    public static boolean isSecondaryMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // sensor type 36, hinge angle
    public static boolean isTertiaryMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
