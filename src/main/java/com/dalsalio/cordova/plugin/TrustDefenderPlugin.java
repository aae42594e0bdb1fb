/*
 * Bridges two page actions to native code: "show" reads a message and duration from the first
 * argument object and posts a toast, while "profile" reads an org id and server, initializes the
 * shared profiling singleton and starts a profile request. The profile action replies to the page
 * at once with the session id taken from the request handle. The completion arrives later on
 * CompletionNotifier, which stores the result's session id in m_sessionID and then starts a
 * package scan on the same singleton. execute always calls init before doProfile.
 */
package com.dalsalio.cordova.plugin;

import android.widget.Toast;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.ProfilingOptions;
import com.dalsalio.TrustDefender.TrustDefender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that shows toasts and runs TrustDefender profiling.
 */
public class TrustDefenderPlugin extends CordovaPlugin {
    private static final String TAG = TrustDefenderPlugin.class.getSimpleName();

    private static final String DURATION_LONG = "long";

    /**
     * Holds the session id of the latest completed profile result, written by
     * CompletionNotifier.complete.
     */
    private String m_sessionID;

    /**
     * Unknown actions and unreadable arguments get an error reply and return false. Each
     * recognized action with readable arguments replies once through callbackContext and returns
     * true, even when init fails.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        LogInstrumentation.d(TAG, "[kyc] called execute with: " + action);

        // For example, action "hide" is logged and gets the error "\"hide\" is not a recognized
        // action.", then execute returns false.
        if (!action.equals("show") && !action.equals("profile")) {
            LogInstrumentation.d(TAG, "[kyc] Invalid action: " + action);
            callbackContext.error("\"" + action + "\" is not a recognized action.");
            return false;
        }

        if (action.equals("show")) {
            String message;
            String duration;
            try {
                // Both keys are required. A missing key, or a first argument that is not an
                // object, throws JSONException and ends in an error reply.
                JSONObject options = args.getJSONObject(0);
                message = options.getString("message");
                duration = options.getString("duration");
            } catch (JSONException e) {
                callbackContext.error("Error encountered: " + e.getMessage());
                return false;
            }

            // Any duration other than exactly "long", including a different case, falls back to
            // the short toast. execute runs on the bridge thread, so the toast is made on the UI thread.
            cordova.getActivity().runOnUiThread(() -> {
                Toast toast = Toast.makeText(cordova.getActivity(), message, DURATION_LONG.equals(duration) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
            });

            // The OK reply is sent as soon as the toast is queued, without waiting for it to show.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));

            return true;        // need to return true for valid cordova plugin actions
        } else if (action.equals("profile")) {
            String orgId, fpServer;
            try {
                // As with "show", a missing orgId or fpServer key ends in an error reply with
                // false.
                JSONObject extras = args.getJSONObject(0);
                orgId = extras.getString("orgId");
                fpServer = extras.getString("fpServer");
            } catch (JSONException e) {
                callbackContext.error("Error encountered: " + e.getMessage());
                return false;
            }

            // Only the first three characters of orgId and the first five of fpServer reach the
            // log.
            LogInstrumentation.d(TAG, String.format("[kyc] configuring TF with orgId and fpServer: %s**.. %s**..", orgId.substring(0, 3), fpServer.substring(0, 5)));
            // The library gets the application context rather than the activity, and a fixed
            // 20-second timeout.
            Config config = new Config().setOrgId(orgId)
                                        .setFPServer(fpServer)
                                        .setContext(cordova.getActivity().getApplicationContext())
                                        .setTimeout(20, TimeUnit.SECONDS);

            // If init throws IllegalArgumentException, the page gets an error reply.
            try {
                LogInstrumentation.d(TAG, "[kyc] initializing..");
                TrustDefender.getInstance().init(config);
                LogInstrumentation.d(TAG, "[kyc] Successfully init-ed. Starting profiling..");

                // The success payload is the id read from the request handle, not the one later
                // delivered to CompletionNotifier.
                callbackContext.success(doProfile());
            } catch (IllegalArgumentException e) {
                LogInstrumentation.e(TAG, "[kyc] Init was not successful " + e.toString() + ". Can't perform profiling.");
                callbackContext.error("Init was not successful: " + e.getMessage());
            }

            return true;
        }

        return false;
    }

    /**
     * Issues one profile request with two fixed custom attributes and returns the session id from
     * the returned handle. The outcome comes back separately through the CompletionNotifier passed
     * in.
     */
    String doProfile(){
        LogInstrumentation.i(TAG, "[kyc] Profiling using TrustDefender version: 5.4-73");
        List<String> customAttributes = new ArrayList<>();
        customAttributes.add("attribute 1");
        customAttributes.add("attribute 2");
        ProfilingOptions options = new ProfilingOptions()
                .setCustomAttributes(customAttributes);
        String sessionID  = TrustDefender.getInstance().doProfileRequest(options, new CompletionNotifier())
                .getSessionID();
        LogInstrumentation.d(TAG, "[kyc] Session id from profiling handle: " + sessionID);
        return sessionID;
    }

    /**
     * Non-static inner class, so complete can write the enclosing plugin's m_sessionID.
     */
    private class CompletionNotifier implements EndNotifier {
        CompletionNotifier() {
            LogInstrumentation.d(TAG, "[kyc] Completion notifier created.");
        }
        @Override
        public void complete(Profile.Result result) {
            m_sessionID = result.getSessionID();
            LogInstrumentation.d(TAG, "[kyc] Session id from profiling result: " +m_sessionID);
            // Log the corresponding profile result
            LogInstrumentation.d(TAG, "[kyc] Profile completed with: " + result.getStatus().toString() + " - " + result.getStatus().getDesc());
            LogInstrumentation.d(TAG, "[kyc] Starting scan for malware..");
            // The package scan starts only once a profile result has been delivered.
            TrustDefender.getInstance().doPackageScan();
        }
    }
}
