package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brisario.mobileprotect.MobileProtectConfig

/**
 * Applies the activity protections to each activity as it is created, and to the one already
 * open when [initialize] runs.
 */
object ActivityLifecycleCallbackManager {

    /** The activity that is open now; set by the host's plugin or by the callbacks. */
    @JvmStatic
    var currentActivity: Activity? = null

    @JvmStatic
    fun initialize(hostApplication: Application, config: MobileProtectConfig) {
        currentActivity?.let { activity -> activity.runOnUiThread { protect(activity, config) } }
        hostApplication.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = protect(activity, config)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    private fun protect(activity: Activity, config: MobileProtectConfig) {
        ScreenCastProtection.initialize(activity, config)
        TapJackingProtection.initialize(activity, config)
    }
}
