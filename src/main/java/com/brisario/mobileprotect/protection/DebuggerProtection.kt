/*
 * On each call, checks for an attached debugger and passes a hit to reportDetection, with blocking
 * taken from the debugger entry of the SDK config.
 */
package com.brisario.mobileprotect.protection

import android.app.Application
import android.os.Debug
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig

/**
 * Reports an attached debugger; the config's Enabled decides whether it also blocks.
 */
internal object DebuggerProtection {

    /**
     * Read once when the object is first used; a null config or a missing entry leaves it null, so
     * shouldBlock is false.
     */
    private val config = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.DEBUGGER_PROTECTION)

    internal val shouldBlock: Boolean
        get() = config?.isEnabled == true

    fun protectFromDebug(hostApplication: Application) {
        if (!Debug.isDebuggerConnected()) return
        reportDetection("Detected attached debugger", hostApplication.packageName, shouldBlock, "debugger attached")
    }
}
