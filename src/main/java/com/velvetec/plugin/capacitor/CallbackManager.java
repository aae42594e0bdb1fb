/*
 * Keeps Capacitor plugin calls alive so repeated native events can answer them, with one map per
 * callback kind (geolocation, my-IP, indoor) keyed by callback ID. Callers register a call through
 * an add method, then send results through handleResult or handleError. A single-shot result
 * resolves only the given call and then removes and releases it. A broadcast result resolves every
 * stored call of that kind and leaves them registered. clearCallBack and clearAllCalls remove
 * entries and release them to the bridge, and the three type constants choose which map each
 * operation uses.
 */
package com.velvetec.plugin.capacitor;

import androidx.annotation.NonNull;

import com.velvetec.plugin.capacitor.util.Utils;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private String TAG = "CallbackManager";
    public static final String CALLBACK_TYPE_GEOLOCATION = "geolocation_callback";
    public static final String CALLBACK_TYPE_MYIP = "myip_callback";
    public static final String CALLBACK_TYPE_INDOOR = "indoor_callback";
    /**
     * Pending geolocation calls by callback ID; registering the same ID again replaces the earlier
     * call.
     */
    private Map<String, PluginCall> geolocationCalls = new HashMap<>();
    private Map<String, PluginCall> myIPCalls = new HashMap<>();
    private Map<String, PluginCall> indoorCalls = new HashMap<>();

    public void addGeolocationCallback(@NonNull PluginCall call) {
        // Keep-alive lets a stored call be resolved more than once, which the broadcast path in
        // responseAllCall depends on.
        call.setKeepAlive(true);
        geolocationCalls.put(call.getCallbackId(), call);
    }

    public void addMyIPCallback(@NonNull PluginCall call) {
        call.setKeepAlive(true);
        myIPCalls.put(call.getCallbackId(), call);
    }

    public void addIndoorback(@NonNull PluginCall call) {
        call.setKeepAlive(true);
        indoorCalls.put(call.getCallbackId(), call);
    }

    public void handleError(@NonNull PluginCall call, int errorCode,
                            @NonNull String errorMessage,
                            @NonNull String callbackType, boolean isSingleCallback,
                            Bridge bridge) {
        // Errors are resolved rather than rejected, so JavaScript reads the code and message from
        // the normal result; the data part is null.
        JSObject errorData = Utils.createResponseData(errorCode, errorMessage, null);
        handleResult(call, errorData, callbackType, isSingleCallback, bridge);
    }

    public void handleResult(@NonNull PluginCall call, JSObject data,
                             @NonNull String callbackType, boolean isSingleCallback,
                             Bridge bridge) {
        // In single mode the passed call is resolved even if it was never registered;
        // clearCallBack then removes it only if its ID is in the map for callbackType.
        if (isSingleCallback) {
            call.resolve(data);
            clearCallBack(call, callbackType, bridge);
        } else {
            // In broadcast mode the passed call is not used directly and is reached only if it is
            // stored in the map.
            responseAllCall(callbackType, data);
        }
    }

    public void clearCallBack(@NonNull PluginCall call, @NonNull String callbackType, Bridge bridge) {
        String callbackId = call.getCallbackId();
        if (callbackId != null) {
            Map<String, PluginCall> calls = getCallsFromType(callbackType);
            // remove returns null for an ID that is not stored, so release runs only for calls
            // this manager holds.
            PluginCall responseCall = calls.remove(callbackId);
            if (responseCall != null) {
                responseCall.release(bridge);
            }
        }

    }

    /**
     * Returns null for any string other than the three constants; clearAllCalls and
     * responseAllCall check for that null and return early.
     */
    private Map<String, PluginCall> getCallsFromType(@NonNull String callbackType) {
        Map<String, PluginCall> calls = null;
        switch (callbackType) {
            case CALLBACK_TYPE_GEOLOCATION:
                calls = geolocationCalls;
                break;
            case CALLBACK_TYPE_MYIP:
                calls = myIPCalls;
                break;
            case CALLBACK_TYPE_INDOOR:
                calls = indoorCalls;
                break;
        }
        return calls;
    }

    public void clearAllCalls(@NonNull String callbackType, Bridge bridge) {
        try {
            Map<String, PluginCall> calls = getCallsFromType(callbackType);
            if (calls == null) return;
            // Iterate over a copy of the keys, since entries are removed while looping
            for (String k : new ArrayList<>(calls.keySet())) {
                if (k != null) {
                    // Each call is removed before release, so a later broadcast cannot resolve a
                    // call that has already been released.
                    PluginCall responseCall = calls.remove(k);
                    if (responseCall != null) {
                        responseCall.release(bridge);
                    }
                }
            }
        } catch (Exception e) {
            // An exception here is printed and swallowed, and entries not yet reached stay in the
            // map.
            e.printStackTrace();
        }
    }

    private void responseAllCall(@NonNull String callbackType, JSObject data) {
        try {
            Map<String, PluginCall> calls = getCallsFromType(callbackType);
            if (calls == null) return;
            // Calls are resolved without being removed, so they keep receiving later broadcasts
            // until cleared.
            for (String k : calls.keySet()) {
                if (k != null) {
                    PluginCall responseCall = calls.get(k);
                    if (responseCall != null) {
                        responseCall.resolve(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
