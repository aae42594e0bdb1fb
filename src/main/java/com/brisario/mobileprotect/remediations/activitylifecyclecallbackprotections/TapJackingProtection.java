/*
 * Decides, for one activity, whether to make its root view filter touches while another window
 * obscures it, according to the tapjacking entry of the config. Exempted activity classes, matched
 * by canonical name, count as disabled. Each call logs ACTIVITY_INITIALIZED and then one outcome
 * event, and any exception, including a missing config entry, is only logged.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

public class TapJackingProtection {

    private static final String ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP = "ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP";
    private static final String ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION = "ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION";
    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION = "ACTIVITY_WITH_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_INITIALIZED = "ACTIVITY_INITIALIZED";

    public static void initialize(Activity activity, MobileProtectConfig config) {
        try {
            boolean isEnabled;

            IndividualConfig individualConfig = config.getIndividualConfigMap().get(MobileProtectConfig.TAPJACKING_PROTECTION);
            isEnabled = individualConfig.isEnabled();
            List<String> exceptionList = individualConfig.getExceptionList();

            if (exceptionList.contains(activity.getClass().getCanonicalName())) {
                isEnabled = false;
            }

            SdkEvent.logNewEvent(ACTIVITY_INITIALIZED, null, activity);

            // This check runs before isEnabled is consulted, so a window the app already protects
            // logs this branch's event even when the config disables or exempts the activity.
            if (activity.getWindow().getDecorView().getRootView().getFilterTouchesWhenObscured()) {
                // The app already filters obscured touches on this window itself
                SdkEvent.logNewEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION, null, activity);
            } else {
                if (isEnabled) {
                    // With the flag set, the root view drops touch events that arrive while
                    // another visible window covers this one.
                    activity.getWindow().getDecorView().getRootView().setFilterTouchesWhenObscured(true);
                    SdkEvent.logNewEvent(ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP, null, activity);
                } else {
                    SdkEvent.logNewEvent(ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION, null, activity);
                }
            }
        } catch (Exception e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }
    }
}
