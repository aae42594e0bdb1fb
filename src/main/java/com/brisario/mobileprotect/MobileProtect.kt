/*
 * Initializes the protection library on each init call. It parses the XML configuration into a
 * MobileProtectConfig, stores it and the Application in the singleton fields, starts telemetry
 * synchronization, then runs each protection and status check in a fixed order. A
 * SharedPreferences flag named isFirstRun limits VerifyAppsCheck and IntegrityChecks.initialize to
 * runs made before that flag is cleared. Any Throwable in init is caught and logged, so a bad
 * configuration leaves the app running but skips the remaining steps.
 */
package com.brisario.mobileprotect

import android.app.Application
import android.content.Context
import com.brisario.mobileprotect.network.TelemetryServerSynchronizer
import com.brisario.mobileprotect.protection.CheatingProtection
import com.brisario.mobileprotect.protection.DebuggerProtection
import com.brisario.mobileprotect.protection.RootProtection
import com.brisario.mobileprotect.protection.TamperProtection
import com.brisario.mobileprotect.remediations.ClipboardExpirationService
import com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections.ActivityLifecycleCallbackManager
import com.brisario.mobileprotect.statuschecks.IntegrityChecks
import com.brisario.mobileprotect.statuschecks.VerifyAppsCheck
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * Singleton which is used to initialize the library
 */
object MobileProtect {

    /**
     * Assigned only after the config parses, so reading it before a successful init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _hostApplication: Application
    var _config: MobileProtectConfig? = null
    private var telemetryServerSynchronizer: TelemetryServerSynchronizer? = null

    /**
     * Synchronized to avoid multiple initializations
     * init the Protect SDK with the provided config files
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(hostApplication: Application, mobileProtectXmlConfigResId: Int, trustkitXmlConfigResId: Int = -1) {
        try {
            // Built before any field is assigned, so a parsing failure aborts init without
            // changing the singleton's state.
            val config = MobileProtectConfig(hostApplication, mobileProtectXmlConfigResId, trustkitXmlConfigResId)

            _hostApplication = hostApplication
            _config = config

            val sharedPreferences = hostApplication.getSharedPreferences("mp_values", Context.MODE_PRIVATE)
            val isFirstRun = sharedPreferences.getBoolean("isFirstRun", true)

            // The synchronizer must exist before startTelemetryServerSyncThread runs, because that
            // method does nothing while the field is null.
            telemetryServerSynchronizer = TelemetryServerSynchronizer(hostApplication, config.mobileProtectApiKey)
            startTelemetryServerSyncThread()

            // Initialization of the activity callback manager, which is commun for all the activity lifecycle based protections
            ActivityLifecycleCallbackManager.initialize(hostApplication, config)

            DebuggerProtection.protectFromDebug(hostApplication)

            RootProtection.protectFromRoot(hostApplication)

            IntegrityChecks.checkUnlockedBootloader(hostApplication)

            TamperProtection.protectFromTampering(hostApplication)

            CheatingProtection.protectFromCheating(hostApplication)

            ClipboardExpirationService(hostApplication, config).init()

            if (isFirstRun)
            {
                VerifyAppsCheck.initialize(hostApplication, config)

                IntegrityChecks.initialize(hostApplication)

                // Written only after both first-run checks return. If either throws, the catch
                // below skips this write and both checks run again on the next init.
                sharedPreferences.edit().apply {
                    putBoolean("isFirstRun", false)
                }.apply()
            }
        } catch (e : Throwable) {
            e.printStackTrace()
            LogInstrumentation.e("MP_ANDROID", "Error in mobileprotect configuration file: ${ e.message }")
        }
    }

    /**
     * Scheduling failures are logged at debug level and not rethrown, so init goes on with the
     * remaining protections.
     */
    @Synchronized
    private fun startTelemetryServerSyncThread() {
        try {
            telemetryServerSynchronizer?.scheduleExecution()
        } catch (e: Exception) {
            LogInstrumentation.d("MP_ANDROID", e.message ?: "")
        }
    }

    /**
     * Does nothing until init has created the synchronizer.
     */
    fun forceSendTelemetryEvents() {
        telemetryServerSynchronizer?.sendEvents()
    }
}
