package com.velvetec.util;

import android.os.Build;

/** Static checks of what the running platform offers, by its API level. */
public final class ApiLevelChecks {
    // MediaDrm
    public static boolean isMediaDrmEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    // MediaDrm.close() takes over from release()
    public static boolean isReleaseFlagSet() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    // Configuration.uiMode night bits
    public static boolean canReadNightMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    // the system's maximum screen brightness setting
    public static boolean canReadBrightnessMaximum() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    // Settings.Global
    public static boolean isAvailable() {
        return hasGlobalSettings();
    }

    public static boolean hasGlobalSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    // KeyguardManager.isKeyguardSecure()
    public static boolean canCheckKeyguardSecure() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    // KeyguardManager.isDeviceLocked()
    public static boolean canCheckDeviceLocked() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    // the toybox ps output format
    public static boolean isAlternateMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions
    public static boolean hasBluetoothRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    // WifiManager.EXTRA_RESULTS_UPDATED
    public static boolean isResultsUpdatedSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // Context.RECEIVER_NOT_EXPORTED
    public static boolean supportsReceiverExportFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
