/*
 * Runs device integrity checks and records an SDK event for each positive result. initialize runs
 * the root check, then the emulator check, and each logs its own event against the host
 * application. checkUnlockedBootloader is a separate entry point that reads a system property.
 * Results come from build properties, known file paths and that property value, not from any
 * stored state.
 */
package com.brisario.mobileprotect.statuschecks

import android.app.Application
import android.os.Build
import com.brisario.mobileprotect.model.SdkEvent
import com.brisario.mobileprotect.readProp
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.jvm.JvmStatic

object IntegrityChecks {

    private fun performEmulatorCheck(hostApplication: Application) {
        if (isEmulator()) {
            SdkEvent.logNewEvent(
                "EMULATOR_DETECTED",
                null,
                hostApplication,
            )
        }
    }

    private fun performRootStatusCheck(hostApplication: Application) {
        if (isRoot()) {
            SdkEvent.logNewEvent(
                "ROOT_DETECTED",
                null,
                hostApplication,
            )
        }
    }

    /**
     * Returns true if any one clause matches, evaluated left to right with short-circuiting, so
     * the file existence checks at the end run only when every build-property test fails. The
     * first clause needs both BRAND and DEVICE to start with generic, since && binds tighter than
     * ||; the google/unknown clause likewise needs both parts.
     */
    private fun isEmulator(): Boolean {
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.PRODUCT.contains("emulator") ||
            Build.MODEL.contains("Emulator") ||
            Build.PRODUCT.contains("simulator") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.PRODUCT.contains("sdk_google") ||
            Build.PRODUCT.contains("google_sdk") ||
            Build.PRODUCT.contains("sdk") ||
            Build.PRODUCT.contains("sdk_x86") ||
            Build.PRODUCT.contains("sdk_gphone64_arm64") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE.contains("vbox86") ||
            Build.PRODUCT.contains("vbox86p") ||
            Build.MODEL.lowercase(Locale.ROOT).contains("droid4x") ||
            Build.BOARD.lowercase(Locale.ROOT).contains("nox") ||
            Build.BOOTLOADER.lowercase(Locale.ROOT).contains("nox") ||
            Build.HARDWARE.lowercase(Locale.ROOT).contains("nox") ||
            Build.PRODUCT.lowercase(Locale.ROOT).contains("nox") ||
            Build.SERIAL.lowercase(Locale.ROOT).contains("nox") ||
            (Build.BRAND.contains("google") && Build.MANUFACTURER.contains("unknown")) ||
            File("/storage/emulated/0/Android/data/com.bluestacks.settings").exists() ||
            File("/storage/emulated/0/Android/data/com.bluestacks.home").exists()
    }

    /**
     * Nothing here catches; exceptions from reading the property pass straight to the caller.
     */
    @JvmStatic
    @Throws(IOException::class, InterruptedException::class)
    fun checkUnlockedBootloader(hostApplication: Application) {
        // A verified boot state of "orange" (getprop's line ending aside) is reported as an
        // unlocked bootloader.
        val state = readProp("ro.boot.verifiedbootstate").trim()

        if ("orange" == state) {
            val description = null
            SdkEvent.logNewEvent(
                "UNLOCKED_BOOTLOADER_DETECTED",
                description,
                hostApplication,
            )
        }
    }

    /**
     * Returns true as soon as one listed path exists, because any stops at the first hit. An
     * exception from the file checks is logged at debug level and treated as not rooted.
     */
    fun isRoot(): Boolean {
        return try {
            // Risky files and folders
            arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
            ).any {
                File(it).exists()
            }
        } catch (e: Exception) {
            LogInstrumentation.d("MP_ANDROID", e.message ?: "")
            false
        }
    }

    /*
     * Runs the root and emulator checks for the host application
     */
    @JvmStatic
    fun initialize(hostApplication: Application) {
        // The root check runs before the emulator check, so when both match, ROOT_DETECTED is
        // logged first.
        performRootStatusCheck(hostApplication)
        performEmulatorCheck(hostApplication)
    }
}
