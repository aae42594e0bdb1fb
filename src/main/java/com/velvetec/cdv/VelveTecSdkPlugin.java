/*
 * Routes Cordova JavaScript actions to one lazily created VelveTecClient and sends the SDK's
 * answers back through Cordova callbacks. execute dispatches each action. Status and session
 * actions reply on their own callback, the start and stop myIP actions store theirs in
 * myIpServiceCallbackContext, and the permission, geolocation and updating actions store theirs in
 * the shared mCallbackContext, which later listener events also report to. Most work is posted to
 * the activity's UI thread. Before a location is requested or updates start, the client is
 * configured from the first JSON object in the arguments. Queries made before any client exists
 * answer with defaults or errors.
 */
package com.velvetec.cdv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.velvetec.client.CancelReason;
import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.IVelveTecClient;
import com.velvetec.client.ReasonCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED;
import static com.velvetec.client.Error.UNEXPECTED;

/**
 * Bridges JavaScript actions to one shared VelveTecClient. SDK events arrive through the listener
 * interfaces and go back to whichever Cordova callback is stored for that kind of event.
 */
public class VelveTecSdkPlugin extends CordovaPlugin implements VelveTecClientListener,
        VelveTecClientBluetoothListener,
        VelveTecClientDeviceConfigListener,
        VelveTecClientStopUpdatingListener,
        VelveTecClientIpChangeListener {
    /**
     * Action names that JavaScript passes to exec; execute compares them with equals, so they must
     * match exactly, case included.
     */
    public static final String ACTION_REQUEST_GEOLOCATION = "request_geolocation";
    public static final String ACTION_START_UPDATING = "start_updating";
    public static final String ACTION_STOP_UPDATING = "stop_updating";
    public static final String ACTION_STOP_MY_IP_SERVICE = "stop_my_ip_service";
    public static final String ACTION_STOP_ACK_MY_IP_SUCCESS = "ack_my_ip_success";
    public static final String ACTION_START_MY_IP_SERVICE = "start_my_ip_service";
    public static final String ACTION_IS_INDOOR_UPDATING = "is_indoor_updating";
    public static final String ACTION_IS_MY_IP_SERVICE_RUNNING = "is_my_ip_service_running";
    public static final String ACTION_IS_GEOLOCATION_INPROGRESS = "is_geolocation_in_progress";
    public static final String ACTION_REQUEST_RUNTIME_PERMISSIONS = "request_runtime_permissions";
    public static final String ACTION_CANCEL_CURRENT_GEOLOCATION = "cancel_current_geolocation";
    public static final String ACTION_GET_CURRENT_USER_SESSION_ID = "get_current_user_session_id";
    public static final String ACTION_INVALIDATE_USER_SESSION_ID = "invalidate_user_session_id";
    public static final String ACTION_GET_REASON_CODE = "get_reason_code";
    /**
     * Log tag for JSON lookup warnings and for the error log written by
     * buildMessageForErrorCallback.
     */
    private static final String TAG = "VelveTecSdkPlugin";
    /**
     * Request code handed to cordova.requestPermissions together with the permission list.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private static final boolean DEBUG = false;
    /**
     * Callback for the myIP service. Each start or stop myIP action replaces it, and onMyIpSuccess
     * keeps it open so that repeated IP results reach the same JavaScript callback.
     */
    private CallbackContext myIpServiceCallbackContext;
    /**
     * Callback shared by the permission, geolocation and updating actions and by the listener
     * events. Each such action overwrites it, so events go to the most recent of those calls.
     */
    private CallbackContext mCallbackContext;
    /**
     * Null until a geolocation, updating or start-myIP call creates it through
     * VelveTecClient.getInstance. The other actions check it for null and answer with a default or
     * an error.
     */
    private VelveTecClient mVelveTecClient;
    /**
     * Set from the "cancel_if_ls_disabled" argument and handed back to the SDK by
     * onLocationServicesDisabled.
     */
    private boolean mDisallowGeolocation = false;
    private boolean mStartUpdating = false;
    /**
     * Permissions whose denial fails a permission request. The list is rebuilt on each
     * requestRuntimePermissions call and is a subset of the permissions actually asked for.
     */
    private List<String> required_permissions = new ArrayList<>();

    public VelveTecSdkPlugin() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * Returning true tells Cordova that the action was handled, and the reply arrives later
     * through callbackContext. An unknown action returns false, which Cordova reports to
     * JavaScript as an invalid action.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (ACTION_START_MY_IP_SERVICE.equals(action)) {
            // Stored before the service starts, so that onMyIpSuccess and onMyIpFailure have a
            // callback to report to when the client calls them later.
            this.myIpServiceCallbackContext = callbackContext;
            startMyIpService(args);
            return true;
        }
        else if (ACTION_STOP_MY_IP_SERVICE.equals(action)) {
            // A stop also replaces the stored callback, so any myIP events that follow go to the
            // stop call's callback.
            this.myIpServiceCallbackContext = callbackContext;
            stopMyIpService(args);
            return true;
        }
        else if (ACTION_STOP_ACK_MY_IP_SUCCESS.equals(action)) {
            // The acknowledgement replies on its own callback and leaves the stored myIP callback
            // unchanged.
            ackMyIpSuccess(args, callbackContext);
            return true;
        } else if (ACTION_GET_CURRENT_USER_SESSION_ID.equals(action)) {
            getCurrentUserSessionID(callbackContext);
            return true;
        } else if (ACTION_INVALIDATE_USER_SESSION_ID.equals(action)) {
            invalidateUserSessionID(callbackContext);
            return true;
        }

        else if (ACTION_IS_GEOLOCATION_INPROGRESS.equals(action)) {
            checkGeolocationInProgress(callbackContext);
            return true;
        }

        else if (ACTION_IS_INDOOR_UPDATING.equals(action)) {
            checkIndoorUpdating(callbackContext);
            return true;
        }

        else if (ACTION_IS_MY_IP_SERVICE_RUNNING.equals(action)) {
            checkMyIpServiceRunning(callbackContext);
            return true;
        } else if (ACTION_CANCEL_CURRENT_GEOLOCATION.equals(action)) {
            cancelCurrentGeolocation(callbackContext, args);
            return true;
        } else if (ACTION_GET_REASON_CODE.equals(action)) {
            getReasonCode(callbackContext);
            return true;
        }

        // Only the four actions below, or an unknown action, reach this point. Each of them
        // overwrites the shared callback before its branch runs.
        mCallbackContext = callbackContext;

        if (ACTION_REQUEST_RUNTIME_PERMISSIONS.equals(action)) {
            requestRuntimePermissions(args);
            return true;
        }

        if (ACTION_REQUEST_GEOLOCATION.equals(action)) {
            requestGeolocation(args);
            return true;
        }

        if (ACTION_START_UPDATING.equals(action)) {
            startUpdating(args);
            return true;
        }

        if (ACTION_STOP_UPDATING.equals(action)) {
            stopUpdating(args);
            return true;
        }

        return false;
    }

    /**
     * Sends the client's current reason code as text, or a null success when none is set. Before a
     * client exists it fails with UNEXPECTED.
     */
    private void getReasonCode(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient == null) {
                    callbackContext.error(buildMessageForErrorCallback(UNEXPECTED, "VelveTecClient is null"));
                    return;
                }
                ReasonCode reasonCode = mVelveTecClient.getReasonCode();
                if (reasonCode == null) {
                    callbackContext.success((String) null);
                } else {
                    // String concatenation turns getCode()'s result into text whatever its type.
                    callbackContext.success("" + reasonCode.getCode());
                }
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Cancels through the client, using the optional reason and message from the first argument
     * object. The SDK's completion callback decides between success and error and passes its
     * message on unchanged.
     */
    private void cancelCurrentGeolocation(final CallbackContext callbackContext, JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient == null) {
                    // Without a client there is nothing to cancel, so the error is a plain string
                    // rather than the JSON error object.
                    callbackContext.error("No request to cancel");
                    return;
                }
                // Defaults used when no argument object is given: a null reason and an empty
                // message.
                CancelReason cancelReason = null;
                String detailMessage = "";
                if (args != null && args.length() > 0) {
                    JSONObject obj = args.getJSONObject(0);
                    // A missing "cancel_reason" passes null to CancelReason.fromCode.
                    cancelReason = CancelReason.fromCode(getStringFromJson(obj, "cancel_reason", null, false));
                    String message = getStringFromJson(obj, "detail_message", "", false);
                    detailMessage = message != null ? message : "";
                }
                mVelveTecClient.cancelCurrentGeolocation(cancelReason, detailMessage, (cancelSuccess, message) -> {
                    if (cancelSuccess) {
                        callbackContext.success(message);
                    } else {
                        callbackContext.error(message);
                    }
                });
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Replies with the client's session ID, or with an empty string when no client exists yet.
     */
    private void getCurrentUserSessionID(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient != null) {
                    callbackContext.success(mVelveTecClient.getCurrentUserSessionID());
                } else {
                    callbackContext.success("");
                }
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Replies "Done" whether or not there was a client whose session could be invalidated.
     */
    private void invalidateUserSessionID(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient != null) {
                    mVelveTecClient.invalidateUserSession();
                }
                callbackContext.success("Done");
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * False until a client exists. Used by the status action and by onGeolocationAvailable to
     * decide whether to keep the shared callback open.
     */
    private boolean isIndoorUpdating() {
        return mVelveTecClient != null && mVelveTecClient.isUpdating();
    }

    /**
     * Replies with a boolean, which is false without a client. setKeepCallback(false) closes the
     * callback after this single reply.
     */
    private void checkMyIpServiceRunning(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                PluginResult r = new PluginResult(PluginResult.Status.OK,
                        mVelveTecClient != null && mVelveTecClient.isMyIpServiceRunning());
                r.setKeepCallback(false);
                callbackContext.sendPluginResult(r);
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Same single boolean reply as checkMyIpServiceRunning, using the client's
     * geolocation-in-progress flag.
     */
    private void checkGeolocationInProgress(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                PluginResult r = new PluginResult(PluginResult.Status.OK,
                        mVelveTecClient != null && mVelveTecClient.isGeolocationInProgress());
                r.setKeepCallback(false);
                callbackContext.sendPluginResult(r);
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Same single boolean reply, taken from isIndoorUpdating.
     */
    private void checkIndoorUpdating(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                PluginResult r = new PluginResult(PluginResult.Status.OK, isIndoorUpdating());
                r.setKeepCallback(false);
                callbackContext.sendPluginResult(r);
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Fails the shared callback with PERMISSIONS_NOT_GRANTED at the first denied permission that
     * is in required_permissions. A denied permission that was only requested still ends in
     * success. Example on API 31: coarse and fine were asked for and the result is coarse granted,
     * fine denied. Only coarse is required, so success is sent.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (required_permissions.contains(permission) && grantResult != PackageManager.PERMISSION_GRANTED) {
                mCallbackContext.error(buildMessageForErrorCallback(PERMISSIONS_NOT_GRANTED, "Permissions are not granted."));
                return;
            }
        }
        mCallbackContext.success("All permissions are granted");
    }

    /**
     * True only when every permission in the list is already held. An empty list gives true.
     */
    private boolean checkPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (!cordova.hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True on API 31 (Android 12) and later. On those versions the fine, background and Bluetooth
     * permissions are added only when the arguments ask for them.
     */
    private boolean hasAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Builds two lists, one of permissions to ask for and one of permissions that must be granted.
     * If everything asked for is already held, it replies success at once. Otherwise Cordova
     * prompts the user and onRequestPermissionResult replies. Coarse location is always both asked
     * for and required. The reply goes to mCallbackContext, which execute sets first.
     */
    @SuppressLint("InlinedApi")
    private void requestRuntimePermissions(final JSONArray args) {
        // required for location
        required_permissions.clear();
        required_permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        // all permissions for request
        List<String> request_permissions = new ArrayList<>();
        request_permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        // A JSON error here is only logged, and the permissions collected up to that point are
        // still used.
        if (hasAndroidS()) {
            try {
                if (args != null && args.length() > 0) {
                    JSONObject obj = args.getJSONObject(0);
                    // getBooleanFromJson returns a Boolean that is unboxed here, so its fallback
                    // must stay non-null.
                    boolean more =
                            getBooleanFromJson(obj, "request_precise_location_permission", false, false);
                    // Allow to get precise location, its permission ACCESS_FINE_LOCATION is runtime
                    if (more) {
                        request_permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    more =
                            getBooleanFromJson(obj, "request_background_location_permission", false, false);
                    // its permission ACCESS_BACKGROUND_LOCATION is runtime
                    // and is asked for only once every foreground location permission is granted
                    if (more && checkPermissions(request_permissions)) {
                        // If the foreground permissions are not yet held, background location is
                        // left out of this call without notice. A later call, made after they are
                        // granted, adds it.
                        request_permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }

                    more =
                            getBooleanFromJson(obj, "request_bluetooth_permission", false, false);
                    // its permission BLUETOOTH_CONNECT and BLUETOOTH_SCAN is runtime
                    if (more) {
                        // The Bluetooth permissions are both asked for and required, so denying
                        // either one fails the whole request.
                        request_permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                        request_permissions.add(Manifest.permission.BLUETOOTH_SCAN);

                        required_permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                        required_permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "requestRuntimePermissions: Error parsing JSON parameter");
            }
        } else {
            // below API 31
            required_permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // Below API 31, coarse and fine location are both required and the arguments are not
            // read.
            request_permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Example: with coarse and fine already held and no extras asked for, success is sent
        // without any prompt.
        boolean allGranted = checkPermissions(request_permissions);
        if (allGranted) {
            mCallbackContext.success("All permissions are granted");
        } else {
            String[] permissions = request_permissions.toArray(new String[0]);
            cordova.requestPermissions(
                    this,
                    REQUEST_PERMISSIONS_CODE, permissions);
        }
    }

    /**
     * Returns the string at key, or optional when the key is absent, JSON null or unreadable. With
     * isException true, a missing value throws JSONException instead. Read errors from getString
     * are printed and then treated as missing.
     */
    private String getStringFromJson(JSONObject obj, String key, String optional, boolean isException)
            throws JSONException {
        String ret = null;

        try {
            if (!obj.isNull(key)) {
                ret = obj.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == null) {
            if (isException) {
                throw new JSONException(String.format("Not found '%s' parameter", key));
            } else {
                Log.w(TAG, String.format("Not found '%s' parameter", key));
                ret = optional;
            }
        }

        return ret;
    }

    /**
     * Same lookup as getStringFromJson, but for booleans. Only JSONException is caught, so an
     * unreadable value falls back to optional, or throws when isException is true.
     */
    private Boolean getBooleanFromJson(JSONObject obj, String key, Boolean optional, boolean isException)
            throws JSONException {
        Boolean ret = null;

        try {
            if (!obj.isNull(key)) {
                ret = obj.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (ret == null) {
            if (isException) {
                throw new JSONException(String.format("Not found '%s' parameter", key));
            } else {
                Log.w(TAG, String.format("Not found '%s' parameter", key));
                ret = optional;
            }
        }

        return ret;
    }

    /**
     * Returns null when "reason_code" is absent or JSON null. Otherwise returns
     * ReasonCode.fromCode applied to that string.
     */
    private ReasonCode extractReasonCodeForRequestGeolocation(JSONObject obj) throws Exception {
        if (obj.isNull("reason_code")) {
            return null;
        } else {
            String reason = obj.getString("reason_code");
            return ReasonCode.fromCode(reason);
        }
    }

    /**
     * Copies the optional "custom_fields" object into a string map, and optString turns non-string
     * values such as numbers into text. Returns an empty map when the field is missing or is not
     * an object.
     */
    private HashMap<String, String> extractCustomFieldsForRequestGeolocation(JSONObject obj) throws JSONException {
        JSONObject customFieldsJSON = obj.optJSONObject("custom_fields");
        HashMap<String, String> customFields = new HashMap<>();
        if (customFieldsJSON != null) {
            Iterator keys = customFieldsJSON.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = customFieldsJSON.optString(key);
                    customFields.put(key, value);
                }
            }
        }
        return customFields;
    }

    /**
     * Logs the message, then turns a VelveTecClientException into its Error code with that code's
     * own message. Any other exception becomes UNEXPECTED carrying the exception's message.
     */
    private JSONObject buildMessageForErrorCallback(Exception e) {
        Log.e(TAG, e.getMessage());
        if (e instanceof VelveTecClientException) {
            Error code = ((VelveTecClientException) e).getCode();
            return buildMessageForErrorCallback(code, code.getMessage());
        } else {
            return buildMessageForErrorCallback(UNEXPECTED, e.getMessage());
        }
    }

    /**
     * Builds the JSON error object sent to JavaScript. It holds the code's number, the message and
     * the code's isNeedRetry flag.
     */
    private JSONObject buildMessageForErrorCallback(Error code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code.getCode());
            result.put("message", message);
            result.put("isNeedRetry", code.isNeedRetry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject buildMessageForErrorCallback(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            result.put("isNeedRetry", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Configures the shared client from the first argument object. The listeners and the cancel
     * flag are set before the mandatory lookups. If license, user_id or reason is missing, the
     * JSONException leaves those earlier settings in place, and the caller reports the error on
     * the shared callback.
     */
    private void initVelveTecClient(final JSONArray args) throws Exception {
        if (args == null || args.length() == 0) {
            throw new Exception("Not found geolocation arguments");
        }

        JSONObject obj = args.getJSONObject(0);
        HashMap<String, String> customFields = extractCustomFieldsForRequestGeolocation(obj);

        // The client is created once and then reused, and getInstance receives the application
        // context rather than the activity.
        if (mVelveTecClient == null) {
            mVelveTecClient = VelveTecClient.getInstance(cordova.getActivity().getApplicationContext());
        }

        // Registering this plugin sends the SDK's geolocation events to onGeolocationAvailable,
        // onGeolocationFailed and onLocationServicesDisabled.
        mVelveTecClient.setEventListener(this);
        mDisallowGeolocation = getBooleanFromJson(obj, "cancel_if_ls_disabled", false, false);
        // receive device config events
        mVelveTecClient.setDeviceConfigEventListener(this);

        mVelveTecClient.setLicense(getStringFromJson(obj, "license", null, true));
        mVelveTecClient.setUserId(getStringFromJson(obj, "user_id", null, true));
        mVelveTecClient.setGeolocationReason(getStringFromJson(obj, "reason", null, true));
        // These lookups are optional, so the client receives null when the field is absent.
        mVelveTecClient.setUserSessionID(getStringFromJson(obj, "user_session_id", null, false));
        mVelveTecClient.setUserPhoneNumber(getStringFromJson(obj, "phone_number", null, false));
        mVelveTecClient.setReasonCode(extractReasonCodeForRequestGeolocation(obj));
        // The client's map is cleared before copying, so fields from an earlier request do not
        // carry over.
        mVelveTecClient.getCustomFields().clear();
        for (Map.Entry<String, String> entry : customFields.entrySet()) {
            mVelveTecClient.getCustomFields().put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sets only license and user_id, both of which are mandatory. The myIP listener is not set
     * here; it is passed to startMyIpService instead.
     */
    private void initVelveTecClientForMyIPService(final JSONArray args) throws Exception {
        if (args == null || args.length() == 0) {
            throw new Exception("Not found velvetec client myIP arguments");
        }

        JSONObject obj = args.getJSONObject(0);

        if (mVelveTecClient == null) {
            mVelveTecClient = VelveTecClient.getInstance(cordova.getActivity().getApplicationContext());
        }

        mVelveTecClient.setLicense(getStringFromJson(obj, "license", null, true));
        mVelveTecClient.setUserId(getStringFromJson(obj, "user_id", null, true));
    }

    /**
     * Errors from configuring or requesting go to the shared callback. Results arrive later
     * through onGeolocationAvailable or onGeolocationFailed.
     */
    private void requestGeolocation(final JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                initVelveTecClient(args);
                mVelveTecClient.requestGeolocation();
            } catch (Exception ex) {
                mCallbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Works like requestGeolocation, but also registers the stop-updating and Bluetooth listeners
     * before starting. onStopUpdating and the Bluetooth events therefore report to the same shared
     * callback.
     */
    private void startUpdating(final JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                initVelveTecClient(args);

                mVelveTecClient.setStopUpdatingListener(this);
                mVelveTecClient.setBluetoothListener(this);
                mVelveTecClient.startUpdating();
            } catch (Exception ex) {
                mCallbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Does nothing when there is no client. The shared callback gets a reply only if stopUpdating
     * throws.
     */
    private void stopUpdating(final JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient != null) {
                    mVelveTecClient.stopUpdating();
                }
            } catch (Exception ex) {
                mCallbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * Sends an error whose code is the string "onBluetoothDisable", unlike the numeric codes built
     * by buildMessageForErrorCallback.
     */
    @Override
    public void onBluetoothDisable(String message) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", "onBluetoothDisable");
            result.put("message", message);
            mCallbackContext.error(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as onBluetoothDisable, with the string code "onBluetoothPermissionNotGranted".
     */
    @Override
    public void onBluetoothPermissionNotGranted(String message) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("code", "onBluetoothPermissionNotGranted");
            msg.put("message", message);
            mCallbackContext.error(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While updating, each location payload is sent with keepCallback true, so the same callback
     * receives later updates. For a single request, success closes the callback.
     */
    @Override
    public void onGeolocationAvailable(String plist) {
        if (isIndoorUpdating()) {
            PluginResult r = new PluginResult(PluginResult.Status.OK, plist);
            r.setKeepCallback(true);
            mCallbackContext.sendPluginResult(r);
        } else {
            mCallbackContext.success(plist);
        }
    }

    /**
     * The message argument is not used; the text sent is the Error code's own message.
     */
    @Override
    public void onGeolocationFailed(Error code, String message) {
        mCallbackContext.error(buildMessageForErrorCallback(code, code.getMessage()));
    }

    /**
     * Answers the SDK with the cancel_if_ls_disabled flag from the last configuration, whichever
     * providers are disabled. The answer is false before any configuration.
     */
    @Override
    public boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> providers) {
        return mDisallowGeolocation;
    }

    /**
     * Both branches report through the error callback, which closes it. A real error carries its
     * own message; otherwise Error.NONE is sent with the SDK's message.
     */
    @Override
    public void onStopUpdating(Error error, String message) {
        if (error != null && error != Error.NONE) {
            mCallbackContext.error(buildMessageForErrorCallback(error, error.getMessage()));
        } else {
            mCallbackContext.error(buildMessageForErrorCallback(error.NONE, message));
        }

    }

    /**
     * Does not store a callback itself; execute stores myIpServiceCallbackContext first. Setup
     * failures go to that callback when one is set.
     */
    public void startMyIpService(final JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                initVelveTecClientForMyIPService(args);
                mVelveTecClient.startMyIpService(this);
            } catch (Exception ex) {
                if(this.myIpServiceCallbackContext != null) {
                    this.myIpServiceCallbackContext.error(buildMessageForErrorCallback(ex));
                }
            }
        });
    }

    /**
     * Sends no reply on success; only a thrown exception reaches the stored myIP callback.
     */
    public void stopMyIpService(final JSONArray args) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient != null) {
                    mVelveTecClient.stopMyIpService();
                }
            } catch (Exception ex) {
                if(this.myIpServiceCallbackContext != null) {
                    this.myIpServiceCallbackContext.error(buildMessageForErrorCallback(ex));
                }
            }
        });
    }

    /**
     * Acknowledges the latest IP to the client. Success sends no reply, and only failures reach
     * callbackContext.
     */
    public void ackMyIpSuccess(final JSONArray args, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(() -> {
            try {
                if (mVelveTecClient != null) {
                    mVelveTecClient.ackMyIpSuccess();
                }
            } catch (Exception ex) {
                callbackContext.error(buildMessageForErrorCallback(ex));
            }
        });
    }

    /**
     * keepCallback true lets each new IP reach the callback of the last start or stop call. Events
     * that arrive before any such call are dropped.
     */
    @Override
    public void onMyIpSuccess(String ip) {
        if (this.myIpServiceCallbackContext != null) {
            PluginResult r = new PluginResult(PluginResult.Status.OK, ip);
            r.setKeepCallback(true);
            this.myIpServiceCallbackContext.sendPluginResult(r);
        }
    }

    /**
     * Sends the numeric reason, the message and the timestamp as an error. Cordova closes a
     * callback on error, so later IP results are not delivered until a start or stop action stores
     * a new callback.
     */
    @Override
    public void onMyIpFailure(int reason, String message, long timestamp) {
        if (this.myIpServiceCallbackContext != null) {
            try {
                JSONObject msg = new JSONObject();
                msg.put("code", reason);
                msg.put("message", message);
                msg.put("timestamp", timestamp);
                this.myIpServiceCallbackContext.error(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String getEnvironmentPrivate() {
        return "cdv";
    }
}
