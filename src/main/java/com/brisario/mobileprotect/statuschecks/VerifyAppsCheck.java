/*
 * Asks SafetyNet asynchronously whether Verify Apps is on; if it is off and the config enables
 * this check, it requests that Verify Apps be enabled, and then it logs one status event. A
 * separate harmful-apps query runs at the same time and logs an event only when it finds any. The
 * two static flags are the state that the callbacks share with logVerifyAppsStatus, which must run
 * only after a callback has set them. Exceptions thrown while starting the tasks are logged rather
 * than propagated.
 */
package com.brisario.mobileprotect.statuschecks;

import android.content.Context;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.HashMap;

public class VerifyAppsCheck {

    private static final String INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_DISABLED =
            "INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_DISABLED";
    private static final String INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_ENABLED =
            "INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_ENABLED";
    private static final String INSTALLED_ON_DEVICE_WITH_HARMFUL_APPS =
            "INSTALLED_ON_DEVICE_WITH_HARMFUL_APPS";
    private static final String VERIFY_APPS_ENABLED_BY_MP =
            "VERIFY_APPS_ENABLED_BY_MP";

    /**
     * Volatile because the task callbacks write and read these fields on another thread than
     * initialize.
     */
    private static volatile boolean isVerifyAppsEnabledOnDevice = false;
    /**
     * This flag is assigned only in the enable callback, so it keeps its value across later
     * initialize calls in the same process until another enable attempt overwrites it.
     */
    private static volatile boolean isVerifyAppsEnabledByMp = false;

    public static void initialize(Context context, MobileProtectConfig config) {
        try {
            HashMap<String, IndividualConfig> individualConfigsMap = config.getIndividualConfigMap();
            IndividualConfig individualConfig = individualConfigsMap.get(MobileProtectConfig.VERIFY_APPS);
            boolean isEnabled = individualConfig.isEnabled();

            SafetyNetClient client = SafetyNet.getClient(context);
            Task<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsRequestTask = client.isVerifyAppsEnabled();

            isVerifyAppsRequestTask.addOnCompleteListener(response -> {
                // The && short-circuits, so getResult() is read only on success; a failed query
                // counts as disabled.
                isVerifyAppsEnabledOnDevice = response.isSuccessful() && response.getResult().isVerifyAppsEnabled();

                // isEnabled is effectively final, which lets the lambda capture it; when the
                // device setting is already on, or the config is off, the status is logged at
                // once.
                if (!isVerifyAppsEnabledOnDevice && isEnabled) {
                    Task<SafetyNetApi.VerifyAppsUserResponse> enableVerifyAppsTask = client.enableVerifyApps();

                    enableVerifyAppsTask.addOnCompleteListener(response2 -> {
                        isVerifyAppsEnabledOnDevice = response2.isSuccessful() && response2.getResult().isVerifyAppsEnabled();
                        // This flag reflects only that the enable task succeeded, not the setting
                        // that the task returned.
                        isVerifyAppsEnabledByMp = response2.isSuccessful();
                        logVerifyAppsStatus(context);
                    });
                } else {
                    logVerifyAppsStatus(context);
                }
            });

            // This call starts right away, independent of the Verify Apps callbacks, so its event
            // may be logged before or after the status event.
            checkForHarmfulApps(context);

        } catch (Exception e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }

    }

    private static void logVerifyAppsStatus(Context context) {
        // The enabled-by-SDK flag wins; otherwise the device setting chooses between the enabled
        // and disabled event.
        if (isVerifyAppsEnabledByMp) {
            SdkEvent.logNewEvent(VERIFY_APPS_ENABLED_BY_MP, null, context);
        } else {
            String statusCode = (isVerifyAppsEnabledOnDevice) ? INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_ENABLED : INSTALLED_ON_DEVICE_WITH_VERIFY_APPS_DISABLED;
            SdkEvent.logNewEvent(statusCode, null, context);
        }
    }

    private static void checkForHarmfulApps(Context context) {
        try {
            SafetyNetClient safetyNetClient = SafetyNet.getClient(context);
            Task<SafetyNetApi.HarmfulAppsResponse> listHarmfulAppsTask = safetyNetClient.listHarmfulApps();


            listHarmfulAppsTask.addOnCompleteListener(response -> {
                // Nothing is logged when the task fails or the list is empty.
                if (response.isSuccessful() && !response.getResult().getHarmfulAppsList().isEmpty()) {
                    SdkEvent.logNewEvent(INSTALLED_ON_DEVICE_WITH_HARMFUL_APPS, null, context);
                }
            });
        } catch (Exception e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }
    }
}
