package com.velvetec.internal;

import android.os.Build;

public final class WorkResult {
    /**
     * This and the other flags without parameters always return true, so any branch on them always
     * takes the true path.
     */
    public static boolean isCancelledLocally(){
        return true;
    }

    public static boolean isRunningCheckedException(){
        return true;
    }

    public static boolean isAndroidQOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAllowed(){
        return true;
    }
}
