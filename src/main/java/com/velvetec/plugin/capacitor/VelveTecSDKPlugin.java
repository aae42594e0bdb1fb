/*
 * Exposes the VelveTecSDK implementation to a Capacitor web layer: each plugin method logs,
 * delegates to `implementation` with the Android context, and resolves or rejects the call. The
 * four callback-returning methods register their call with `callbackManager` first. They then turn
 * every listener event into a response object built by `Utils` and pass it to `handleResult` under
 * one of three channel keys: "geolocation_callback", "myip_callback" or "indoor_callback". The
 * three permission methods share the `isRequestRuntimePermissions` flag and the `permissionAlias`
 * field. They start a Capacitor alias request that finishes in `permissionCallBack`, which must
 * find those fields as the starting method left them.
 */
package com.velvetec.plugin.capacitor;

import static com.newrelic.agent.android.instrumentation.LogInstrumentation.d;

import android.Manifest;

import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.plugin.capacitor.data.CancelGeoLocationData;
import com.velvetec.plugin.capacitor.data.GeoLocationData;
import com.velvetec.plugin.capacitor.util.Utils;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Each alias groups Android permissions: "location" covers coarse and fine, and
 * "background_location" adds the background permission on top of both. The alias strings here are
 * the only names that `requestPermissionForAliases` and `getPermissionState` can resolve, so the
 * literals used below must match them.
 */
@CapacitorPlugin(
    name = "VelveTecSDK",
    permissions = {
            @Permission(alias = "coarse_location", strings = {Manifest.permission.ACCESS_COARSE_LOCATION}),
            @Permission(alias = "location", strings = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}),
            @Permission(alias = "background_location", strings = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}),
            @Permission(alias = "bluetooth", strings = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}),
    }
)
public class VelveTecSDKPlugin extends Plugin {

    // Result codes placed in response objects: 0 for success, 660 for a failed cancellation, 661
    // when indoor updating stops without an error, and 662 when a permission request is refused
    // because one is already running.
    public final static int SUCCESS_CODE = 0;
    public final static int GENERAL_ERROR_CODE = 660;
    public final static int STOPPED_UPDATING_ERROR_CODE = 661;
    public final static int PERMISSION_ERROR_CODE = 662;
    private static final String TAG = "VelveTecSdkPlugin";

    // Holds the aliases chosen by `grantNecessaryPermissions` or
    // `grantBackgroundLocationPermission` so that `permissionCallBack` checks the same set;
    // `grantRuntimePermissions` sets it to null instead.
    private String[] permissionAlias;
    private CallbackManager callbackManager = new CallbackManager();

    private VelveTecSDK implementation = new VelveTecSDK();

    // Allows one permission request at a time; it is cleared on every path that resolves or
    // rejects a permission call.
    private boolean isRequestRuntimePermissions = false;

    @PluginMethod
    public void isGeolocationInProgress(PluginCall call) {
        d(TAG, "isGeolocationInProgress()");
        try {
            // The response object comes straight from the implementation, unchanged.
            JSObject ret = implementation.isGeolocationInProgress(getContext());
            call.resolve(ret);
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void cancelCurrentGeolocation(PluginCall call) {
        d(TAG, "cancelCurrentGeolocation()");
        // The call is registered before the SDK is invoked, so an exception thrown while building
        // the data can still be delivered through `handleResult`.
        callbackManager.addGeolocationCallback(call);
        try {
            CancelGeoLocationData data = new CancelGeoLocationData(call);
            implementation.cancelCurrentGeolocation(getContext(), data, (success, message) -> {
                d(TAG, "onGeolocationCancellationFinished: " + success + " | " + message);
                // The callback's boolean maps to code 0 or 660, with the SDK's message passed
                // through and no data payload.
                JSObject response = Utils.createResponseData(success ? SUCCESS_CODE : GENERAL_ERROR_CODE, message, null);
                callbackManager.handleResult(call, response, "geolocation_callback",true, bridge);
                // A successful cancellation also clears every other call on the geolocation
                // channel, including pending `requestGeolocation` calls. After a failure, those
                // pending calls stay registered.
                if (success) callbackManager.clearAllCalls("geolocation_callback", bridge);
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSObject response = Utils.createErrorFromException(e);
            callbackManager.handleResult(call, response, "geolocation_callback",true, bridge);
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void requestGeolocation(PluginCall call) {
        d(TAG, "requestGeolocation()");
        // This shares the "geolocation_callback" channel with `cancelCurrentGeolocation`, so a
        // successful cancel clears this call too.
        callbackManager.addGeolocationCallback(call);
        try {
            GeoLocationData data = new GeoLocationData(call);
            implementation.requestGeolocation(getContext(), data, new VelveTecClientListener() {
                @Override
                public void onGeolocationAvailable(String geolocationPacket) {
                    d(TAG, "onGeolocationAvailable: " + geolocationPacket);
                    JSObject geolocationResult = new JSObject();
                    geolocationResult.put("geolocation", geolocationPacket);
                    JSObject response = Utils.createResponseData(SUCCESS_CODE, "Geolocation Available", geolocationResult);
                    // The one-shot geolocation paths pass true to `handleResult`, while the
                    // streaming my-IP and indoor listeners pass false.
                    callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
                }

                @Override
                public void onGeolocationFailed(Error error, String mostRecentGeoPacket) {
                    d(TAG, "onGeolocationFailed: " + error.getCode() + " | " + error.getMessage());
                    // On failure the most recent geolocation packet is handed to `Utils` along
                    // with the error, so the web side can still receive a last known value.
                    JSObject response = Utils.createGeoLocationError(error, mostRecentGeoPacket);
                    callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSObject response = Utils.createErrorFromException(e);
            callbackManager.handleResult(call, response, "geolocation_callback",true, bridge);
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startMyIpService(PluginCall call) {
        LogInstrumentation.d(TAG, "startMyIpService()");
        callbackManager.addMyIPCallback(call);
        try {
            GeoLocationData data = new GeoLocationData(call);
            implementation.startMyIpService(getContext(), data, new VelveTecClientIpChangeListener() {
                @Override
                public void onMyIpSuccess(String ipAckData) {
                    d(TAG, "onMyIpSuccess: " + ipAckData);
                    JSObject jsonData = new JSObject();
                    jsonData.put("ip", ipAckData);
                    JSObject response = Utils.createResponseData(SUCCESS_CODE, "My Ip Success", jsonData);
                    // This path passes false, unlike the exception path below, because the service
                    // can report more than once for the same call.
                    callbackManager.handleResult(call, response, "myip_callback", false, bridge);
                }

                @Override
                public void onMyIpFailure(int code, String message, long millis) {
                    d(TAG, "onMyIpFailure: " + code + " | " + message);
                    // Unlike the geolocation errors, the SDK's own code and message are forwarded
                    // as they are, and its millisecond value is added under "timestamp".
                    JSObject response = Utils.createResponseData(code, message, null);
                    response.put("timestamp", millis);
                    callbackManager.handleResult(call, response, "myip_callback", false, bridge);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSObject response = Utils.createErrorFromException(e);
            // This exception path passes true to `handleResult`, unlike the listener callbacks
            // above.
            callbackManager.handleResult(call, response, "myip_callback",true, bridge);
        }
    }

    @PluginMethod
    public void stopMyIpService(PluginCall call) {
        LogInstrumentation.d(TAG, "stopMyIpService()");
        try {
            implementation.stopMyIpService(getContext());
            call.resolve();
            // The my-IP callbacks are cleared only after the stop call returned without throwing;
            // if it throws, the call is rejected and the channel keeps its registered calls.
            callbackManager.clearAllCalls("myip_callback", bridge);
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void ackMyIpSuccess(PluginCall call) {
        d(TAG, "ackMyIpSuccess()");
        try {
            implementation.ackMyIpSuccess(getContext());
            call.resolve();
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void isMyIpServiceRunning(PluginCall call) {
        d(TAG, "isMyIpServiceRunning()");
        try {
            JSObject ret = new JSObject();
            // The SDK's boolean is wrapped under "is_running", the same key that
            // `isIndoorUpdating` uses.
            ret.put("is_running", implementation.isMyIpServiceRunning(getContext()));
            call.resolve(ret);
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void getCurrentUserSessionID(PluginCall call) {
        d(TAG, "getCurrentUserSessionID()");
        try {
            JSObject ret = new JSObject();
            ret.put("user_session_id", implementation.getCurrentUserSessionID(getContext()));
            call.resolve(ret);
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void invalidateUserSessionID (PluginCall call) {
        d(TAG, "invalidateUserSessionID()");
        try {
            implementation.invalidateUserSessionID(getContext());
            call.resolve();
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startUpdating(PluginCall call) {
        d(TAG, "startUpdating()");
        // The call is registered on the "indoor_callback" channel, which stays open across many
        // events until `onStopUpdating` clears it.
        callbackManager.addIndoorback(call);
        try {
            GeoLocationData data = new GeoLocationData(call);
            implementation.startUpdating(getContext(), data, new VelveTecClientListener() {
                @Override
                public void onGeolocationAvailable(String geoLocation) {
                    d(TAG, "onGeolocationAvailable: " + geoLocation);
                    JSObject geolocationResult = new JSObject();
                    geolocationResult.put("geolocation", geoLocation);
                    JSObject response = Utils.createResponseData(SUCCESS_CODE, "Geolocation Available", geolocationResult);
                    callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                }

                @Override
                public void onGeolocationFailed(Error error, String mostRecentGeoPacket) {
                    d(TAG, "onGeolocationFailed: " + error.getCode() + " | " + error.getMessage());
                    JSObject response = Utils.createGeoLocationError(error, mostRecentGeoPacket);
                    callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                }
            }, new VelveTecClientStopUpdatingListener() {
                @Override
                public void onStopUpdating(Error error, String mostRecentGeoPacket) {
                    d(TAG, "onStopUpdating: " + (error != null ? error.getCode() + " | " + error.getMessage() : "null"));
                    JSObject response;
                    // A null error and `Error.NONE` are both treated as a normal stop: the
                    // response uses code 661 and a message made of NONE's message, ". " and the
                    // last packet. Any other error goes through the geolocation error builder.
                    if (error != null && error != Error.NONE) {
                        response = Utils.createGeoLocationError(error, mostRecentGeoPacket);
                    } else {
                        response = Utils.createResponseData(STOPPED_UPDATING_ERROR_CODE, Error.NONE.getMessage() + ". " + mostRecentGeoPacket, null);
                    }
                    callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                    // The final stop response is delivered first, and only then is the channel
                    // cleared, so the listening call receives it.
                    callbackManager.clearAllCalls("indoor_callback", bridge);
                }
            }, new VelveTecClientBluetoothListener() {
                @Override
                public void onBluetoothDisable(String message) {
                    d(TAG, "onBluetoothDisable: " + message);
                    int code = Error.DISABLED_BLUETOOTH.getCode();
                    // If the SDK's message fails `Utils.isValidString`, the error's default
                    // message is used, while the code always comes from `DISABLED_BLUETOOTH`.
                    String errorMessage = Utils.isValidString(message) ? message: Error.DISABLED_BLUETOOTH.getMessage();
                    JSObject response = Utils.createResponseData(code, errorMessage, null);
                    callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                }

                @Override
                public void onBluetoothPermissionNotGranted(String message) {
                    d(TAG, "onBluetoothPermissionNotGranted: " + message);
                    int code = Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED.getCode();
                    // The same message fallback applies here, with
                    // `BLUETOOTH_PERMISSIONS_NOT_GRANTED` as the source of the code and the
                    // default text.
                    String errorMessage = Utils.isValidString(message) ? message: Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED.getMessage();
                    JSObject response = Utils.createResponseData(code, errorMessage, null);
                    callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JSObject response = Utils.createErrorFromException(e);
            callbackManager.handleResult(call, response, "indoor_callback",true, bridge);
        }
    }

    @PluginMethod
    public void stopUpdating(PluginCall call) {
        d(TAG, "stopUpdating()");
        try {
            // Only `DependenciesNotFoundException` is caught here, so any other exception leaves
            // the method uncaught. The indoor channel is cleared in `onStopUpdating`, not here.
            implementation.stopUpdating(getContext());
            call.resolve();
        } catch (DependenciesNotFoundException e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void isIndoorUpdating(PluginCall call) {
        d(TAG, "isIndoorUpdating()");
        try {
            JSObject ret = new JSObject();
            // The key "is_running" is the same one `isMyIpServiceRunning` uses, so the web side
            // reads both the same way.
            ret.put("is_running", implementation.isIndoorUpdating(getContext()));
            call.resolve(ret);
        } catch (DependenciesNotFoundException e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    @PluginMethod
    public void getReasonCode(PluginCall call) {
        d(TAG, "getReasonCode()");
        try {
            JSObject ret = new JSObject();
            ret.put("reason_code", implementation.getReasonCode(getContext()));
            call.resolve(ret);
        } catch (DependenciesNotFoundException e) {
            e.printStackTrace();
            call.reject(e.getMessage(), e);
        }
    }

    /**
     * Permissions Request
     */
    @PluginMethod
    public void grantRuntimePermissions(PluginCall call) {
        d(TAG, "grantRuntimePermissions()");
        // A second request while one is pending is resolved, not rejected, with code 662 and no
        // payload, and the flag is left untouched.
        if (isRequestRuntimePermissions) {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }
        isRequestRuntimePermissions = true;
        this.permissionAlias = null;
        JSArray jsArray = call.getArray("permissions");
        // Left unset in the field so the callback re-evaluates the aliases from the call
        String[] listPermissions = getListPermissions(jsArray);
        if (listPermissions == null || listPermissions.length == 0) {
            // When no valid alias remains, nothing is requested: the call resolves with code 0 and
            // the current permission states, and the busy flag is reset.
            JSObject response = Utils.createResponseData(SUCCESS_CODE, "No permission alias was provided", Utils.createPermissionsStates(getPermissionStates()));
            d(TAG, "permissionCallBack response: " + response.toString());
            isRequestRuntimePermissions = false;
            call.resolve(response);
            return;
        }
        // Capacitor requests the permissions behind these aliases and then invokes the method
        // named "permissionCallBack" with this same call.
        requestPermissionForAliases(listPermissions, call, "permissionCallBack");
    }

    @PluginMethod
    public void grantNecessaryPermissions(PluginCall call) {
        d(TAG, "grantNecessaryPermissions()");
        if (isRequestRuntimePermissions) {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }
        isRequestRuntimePermissions = true;
        // Bluetooth is added to the request only when `Utils.hasS()` holds; otherwise only
        // location is asked for.
        this.permissionAlias = Utils.hasS() ? new String[]{"location", "bluetooth"} : new String[]{"location"};
        requestPermissionForAliases(this.permissionAlias, call, "permissionCallBack");
    }


    @PluginMethod
    public void grantBackgroundLocationPermission(PluginCall call) {
        d(TAG, "grantBackgroundLocationPermission()");
        if (isRequestRuntimePermissions) {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }
        isRequestRuntimePermissions = true;
        // When `Utils.hasQ()` is false, plain "location" is requested instead of the background
        // alias.
        this.permissionAlias = Utils.hasQ() ? new String[]{"background_location"} : new String[]{"location"};
        requestPermissionForAliases(this.permissionAlias, call, "permissionCallBack");
    }

    @PermissionCallback
    private void permissionCallBack(PluginCall call) {
        d(TAG, "permissionCallBack()");

        // This local variable shadows the field. With the field null, the aliases are rebuilt from
        // the call's "permissions" array, and `getListPermissions` then reads the location state
        // again as it is after the request.
        String[] permissionAlias = this.permissionAlias != null ? this.permissionAlias : getListPermissions(call.getArray("permissions"));

        if (permissionAlias != null && permissionAlias.length > 0) {
            boolean isAllGranted = true;
            String alias;
            for (int i = 0; i < permissionAlias.length; i++) {
                alias = permissionAlias[i];
                // Aliases that fail `isValidPermission` are skipped entirely, so they count as
                // neither granted nor denied; if all of them are skipped, `isAllGranted` stays
                // true.
                if (Utils.isValidPermission(alias)) {
                    isAllGranted = isAllGranted && (getPermissionState(alias) == PermissionState.GRANTED);
                }
            }

            JSObject response;
            try {
                JSObject permissionsStates = Utils.createPermissionsStates(getPermissionStates());
                // Every requested alias must be granted to get code 0. Otherwise the code and
                // message come from `PERMISSIONS_NOT_GRANTED`, and in both cases the full
                // permission-state object is attached.
                response = Utils.createResponseData(
                        isAllGranted ? SUCCESS_CODE : com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getCode(),
                        isAllGranted ? "All permissions are granted" : com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getMessage(),
                        permissionsStates
                );
                d(TAG, "permissionCallBack response: " + response.toString());
                // The flag is cleared before resolving and again in the catch block, so a failed
                // response build does not block later requests.
                isRequestRuntimePermissions = false;
                call.resolve(response);
            } catch (Exception e) {
                e.printStackTrace();
                isRequestRuntimePermissions = false;
                call.reject(e.getMessage(), e);
            }

        } else {
            // This mirrors the empty-list path in `grantRuntimePermissions`: it resolves with
            // success and the current states, and releases the flag.
            JSObject response = Utils.createResponseData(SUCCESS_CODE, "No permission alias was provided", Utils.createPermissionsStates(getPermissionStates()));
            d(TAG, "permissionCallBack response: " + response.toString());
            isRequestRuntimePermissions = false;
            call.resolve(response);
        }

    }

    // Maps requested alias names to the aliases actually asked for, depending on device checks,
    // and returns null rather than an empty array when none survive. For example, with `hasQ`,
    // `hasR` and `hasS` all true and location not granted,
    // ["background_location","coarse_location","bluetooth"] becomes
    // ["location","coarse_location","bluetooth"]. With all three false, it becomes ["location"],
    // because background and bluetooth are dropped.
    private String[] getListPermissions(JSArray jsArray) {
        String[] permissionAlias = null;
        List<String> finalPermissionsList = new ArrayList<>();
        String permission;
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                try {
                    permission = jsArray.getString(i);

                    // The background alias is only ever added after location is granted when
                    // `hasR` holds; under `hasQ` without `hasR` it is added directly, and without
                    // `hasQ` it is dropped.
                    if (permission.equals("background_location")) {
                        if (Utils.hasQ()) {
                            if (Utils.hasR()) {
                                if (getPermissionState("location") == PermissionState.GRANTED) {
                                    finalPermissionsList.add("background_location");
                                } else {
                                    finalPermissionsList.add("location");
                                }
                            } else {
                                finalPermissionsList.add("background_location");
                            }
                        }
                    } else if (permission.equals("bluetooth")) {
                        if (Utils.hasS()) {
                            finalPermissionsList.add(permission);
                        }
                    } else if (permission.equals("coarse_location")) {
                        if (Utils.hasS()) {
                            finalPermissionsList.add(permission);
                        } else {
                            // Without `hasS`, "coarse_location" is widened to "location", so a
                            // request that also names "location" ends up with it twice, because
                            // duplicates are kept.
                            finalPermissionsList.add("location");
                        }
                    } else if (Utils.isValidPermission(permission)) {
                        finalPermissionsList.add(permission);
                    }

                } catch (JSONException e) {
                    // A non-string entry ends the whole conversion with an unchecked exception
                    // instead of skipping that element.
                    throw new RuntimeException(e);
                }
            }

        }

        if (finalPermissionsList.size() > 0) {
            // The list is copied into an array element by element, with each kept alias logged as
            // it is copied.
            permissionAlias = new String[finalPermissionsList.size()];
            for (int i = 0; i < finalPermissionsList.size(); i++) {
                d(TAG, "permission: " + finalPermissionsList.get(i));
                permissionAlias[i] = finalPermissionsList.get(i);
            }
        }
        return permissionAlias;
    }

}
