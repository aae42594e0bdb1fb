/*
 * On each call, checks whether the device is rooted and passes a hit to reportDetection, with
 * blocking taken from the root-detection entry of the SDK config.
 */
package com.brisario.mobileprotect.protection

import android.app.Application
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.statuschecks.IntegrityChecks

/**
 * Reports a rooted device; the config's Enabled decides whether it also blocks.
 */
internal object RootProtection {

    /**
     * Read once when the object is first used; a null config or a missing entry leaves it null, so
     * detections are reported but never block.
     */
    private val config = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.ROOT_DETECTION)

    internal val shouldBlock: Boolean
        get() = config?.isEnabled == true

    fun protectFromRoot(hostApplication: Application) {
        if (!IntegrityChecks.isRoot()) return
        reportDetection("Detected rooted device", hostApplication.packageName, shouldBlock, "rooted device")
    }
}
