/*
 * Builds the JSON payloads the plugin returns: a response holding a numeric code with an optional
 * message and data, error objects made from exceptions or SDK Error values, and a map of
 * permission states. It also validates strings and permission names and reports whether the device
 * runs Android 10, 11 or 12 or later. The error builders all go through createResponseData, so
 * each error object carries a code key.
 */
package com.velvetec.plugin.capacitor.util;

import android.os.Build;

import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.plugin.capacitor.VelveTecSDKPlugin;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;

import java.util.Map;
import java.util.Set;

public class Utils {

    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_GEO_LOCATION_DATA = "geolocation";
    public static final String JSON_KEY_TIMESTAMP = "timestamp";
    public static final String JSON_KEY_IP = "ip";
    public static final String JSON_KEY_REASON_CODE = "reason_code";
    public static final String JSON_KEY_IS_NEED_RETRY = "is_need_retry";
    public static final String JSON_KEY_USER_SESSION_ID = "user_session_id";
    public static final String JSON_KEY_IS_RUNNING = "is_running";
    public static final String JSON_KEY_DATA = "data";
    public static final String VERSIION = "1.2.0";
    public static final String ENV = "capacitor";

    /**
     * For example, createResponseData(0, "  ", null) yields just {"code":0}, because a blank
     * message and a null data object are left out rather than written.
     */
    public static JSObject createResponseData(int code, String message, JSObject data) {
        JSObject responseData = new JSObject();
        responseData.put(JSON_KEY_CODE, code);
        if (isValidString(message)) {
            responseData.put(JSON_KEY_MESSAGE, message);
        }
        if (data != null) {
            responseData.put(JSON_KEY_DATA, data);
        }
        return responseData;
    }

    /**
     * A VelveTecClientException is translated through its Error, and the exception's message is
     * used only when that Error is missing or NONE.
     */
    public static JSObject createErrorFromException(Exception ex) {
        JSObject error;
        if (ex instanceof VelveTecClientException) {
            VelveTecClientException ge = (VelveTecClientException) ex;
            error = createGeoLocationError(ge.getCode(), ex.getMessage());
        } else {
            // Exceptions other than VelveTecClientException map to code 660 and are marked as not
            // needing retry.
            error = createResponseData(VelveTecSDKPlugin.GENERAL_ERROR_CODE, ex.getMessage(), null);
            error.put(JSON_KEY_IS_NEED_RETRY, false);

        }
        return error;
    }

    public static boolean isValidString(String value) {
        // Whitespace-only strings such as " " count as invalid, as do null and empty ones.
        return (value != null) && (!value.isEmpty()) && (!value.isBlank());
    }

    public static JSObject createGeoLocationError(Error error, String defaultErrorMessage) {
        JSObject result;
        // A null or NONE error has no code of its own, so the general code and the caller's
        // message are used and is_need_retry is left unset; otherwise the code, message and retry
        // flag all come from the Error.
        if ((error == null) || (error == Error.NONE)) {
            result = createResponseData(VelveTecSDKPlugin.GENERAL_ERROR_CODE, defaultErrorMessage, null);
        } else {
            result = createResponseData(error.getCode(), error.getMessage(), null);
            result.put(JSON_KEY_IS_NEED_RETRY, error.isNeedRetry());
        }
        return result;
    }


    /**
     * Only the four exact, case-sensitive names below are accepted, so "Location" returns false.
     */
    public static boolean isValidPermission(String permissionStr) {
        if (permissionStr == null) {
            return false;
        }
        boolean coarseLocationPermission = permissionStr.equals("coarse_location");
        boolean locationPermission = permissionStr.equals("location");
        boolean bluetooth = permissionStr.equals("bluetooth");
        boolean backgroundLocation = permissionStr.equals("background_location");
        return coarseLocationPermission | locationPermission | bluetooth | backgroundLocation;
    }

    /**
     * Each non-null key is copied with its PermissionState, and a null map gives an empty object.
     */
    public static JSObject createPermissionsStates(Map<String, PermissionState> states) {
        JSObject result = new JSObject();
        if (states != null) {
            Set<String> keys = states.keySet();
            for (String key : keys) {
                if (key != null) {
                    result.put(key, states.get(key));
                }
            }
        }
        return result;
    }

    /**
     * Each check is true on the named release and any later one.
     */
    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
