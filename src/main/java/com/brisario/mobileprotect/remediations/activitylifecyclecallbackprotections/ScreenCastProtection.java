/*
 * Decides, for one activity, whether to set FLAG_SECURE on its window, which keeps the window out
 * of screenshots and non-secure displays, according to the screencast entry of the config.
 * Activity classes named in that entry's exception list are treated as disabled. Each call logs
 * ACTIVITY_INITIALIZED and then one outcome event: the app set the flag itself, the SDK added it,
 * or the window stays unprotected. A missing config entry or any other exception ends the call
 * with only a log line.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.view.WindowManager.LayoutParams;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

public class ScreenCastProtection {

    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP =
            "ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP";
    private static final String ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION =
            "ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION =
            "ACTIVITY_WITH_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_INITIALIZED =
            "ACTIVITY_INITIALIZED";

    public static void initialize(Activity activity, MobileProtectConfig config) {
        try {
            IndividualConfig individualConfig = config.getIndividualConfigMap().get(MobileProtectConfig.SCREENCAST_PROTECTION);

            boolean isEnabled = individualConfig.isEnabled();
            List<String> exceptionList = individualConfig.getExceptionList();

            // Matching uses the canonical class name, so list entries must be fully qualified
            // names such as a.b.MainActivity.
            if (exceptionList.contains(activity.getClass().getCanonicalName())) {
                isEnabled = false;
            }

            SdkEvent.logNewEvent(ACTIVITY_INITIALIZED, null, activity);

            if ((activity.getWindow().getAttributes().flags & LayoutParams.FLAG_SECURE) != 0) {
                // The app already protects this window itself
                SdkEvent.logNewEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION, null, activity);
            } else {
                if (isEnabled) {
                    // Passing FLAG_SECURE as both value and mask sets only that bit and leaves the
                    // window's other flags as they were.
                    activity.getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
                    SdkEvent.logNewEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP, null, activity);
                } else {
                    SdkEvent.logNewEvent(ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION, null, activity);
                }
            }
        } catch (Exception e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }
    }
}
