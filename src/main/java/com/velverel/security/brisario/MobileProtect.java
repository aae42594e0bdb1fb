/*
 * Bridges a Cordova "init" call to the protection library. The work runs on Cordova's thread pool,
 * and the result reaches JavaScript through the callback rather than through the return value.
 */
package com.velverel.security.brisario;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class MobileProtect extends CordovaPlugin {
    @Override
    public boolean execute(String str, CordovaArgs cordovaArgs, final CallbackContext callbackContext) throws JSONException {
        // Any other action returns false, which Cordova treats as an unknown action.
        if (str.equals("init")) {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // A missing R$xml class or mobileprotect field throws inside this block and is
                    // reported through error, as is any failure in init.
                    try {
                        // Looks up the mobileprotect XML resource id at runtime
                        int i = Class.forName(String.format("%s.R$xml", "capacitor.cordova.android.plugins")).getField("mobileprotect").getInt(null);
                        com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections.ActivityLifecycleCallbackManager.setCurrentActivity(MobileProtect.this.cordova.getActivity());
                        com.brisario.mobileprotect.MobileProtect.init(MobileProtect.this.cordova.getActivity().getApplication(), i);
                        callbackContext.success();
                    } catch (Exception e) {
                        LogInstrumentation.e("SECURITY", "Error while initializing BrisaRio application protection", e);
                        callbackContext.error(String.format("Failed to initialize BrisaRio application protection. Exception: %s", e.getMessage()));
                    }
                }
            });
            // True only means the action was accepted; success or error is sent later from the
            // worker thread.
            return true;
        }
        return false;
    }
}
