/*
 * Sits between the Capacitor plugin and VelveTecClient: each public method gets the client from
 * VelveTecClient.getInstance with the given context and forwards the request to it.
 * requestGeolocation and startUpdating first install the supplied listeners. They then configure
 * the client through initVelveTecClient only when no geolocation or update run is active. If one
 * is active, they call straight through without applying the new data. Configuration resets custom
 * fields to the environment and wrapper-version entries, copies the caller's fields on top, and
 * sets license, user, phone, reason and session values.
 */
package com.velvetec.plugin.capacitor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvetec.client.CancelReason;
import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientGeolocationCancellationListener;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.GeolocationInProgressException;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.IsUpdatingLocationException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.client.ReasonCode;
import com.velvetec.plugin.capacitor.data.CancelGeoLocationData;
import com.velvetec.plugin.capacitor.data.GeoLocationData;
import com.velvetec.plugin.capacitor.util.Utils;
import com.getcapacitor.JSObject;

import java.util.Iterator;

public class VelveTecSDK {
    /**
     * Key of the single entry in the object that isGeolocationInProgress returns, for example
     * {"is_running": true}.
     */
    private final String JSON_KEY_IS_RUNNING = "is_running";
    /**
     * The custom-field keys below are written by setBaseCustomFields, and a caller field with the
     * same key replaces them.
     */
    private final String CUSTOM_FIELD_KEY_ENVIRONMENT = "env";
    private final String CUSTOM_FIELD_KEY_VERSION = "wrapper_version";
    public JSObject isGeolocationInProgress(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        JSObject geoData = new JSObject();
        geoData.put(JSON_KEY_IS_RUNNING, velveTecClient.isGeolocationInProgress());
        return geoData;
    }

    public void cancelCurrentGeolocation(@NonNull Context context, @NonNull CancelGeoLocationData data, @NonNull VelveTecClientGeolocationCancellationListener listener) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        // The numeric-or-string reason from the plugin data is mapped through
        // CancelReason.fromCode before it reaches the client.
        CancelReason reason = CancelReason.fromCode(data.reason);
        velveTecClient.cancelCurrentGeolocation(reason, data.message, listener);
    }

    /**
     * Synchronized so two requests cannot both see the client idle and both run
     * initVelveTecClient.
     */
    public synchronized void requestGeolocation(@NonNull Context context, @NonNull GeoLocationData data, @NonNull VelveTecClientListener listener) throws DependenciesNotFoundException, GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException, PermissionNotGrantedException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        // The listener is set before the busy check, so a request that joins an active run still
        // reports to the newest listener.
        velveTecClient.setEventListener(listener);
        // While busy, initVelveTecClient is skipped, so this call's license, user and custom
        // fields are ignored.
        if (velveTecClient.isGeolocationInProgress() || velveTecClient.isUpdating()) {
            velveTecClient.requestGeolocation();
            return;
        }
        initVelveTecClient(velveTecClient, data);
        velveTecClient.requestGeolocation();
    }

    public void startMyIpService(@NonNull Context context, @NonNull GeoLocationData data, @NonNull VelveTecClientIpChangeListener listener) throws DependenciesNotFoundException, GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        // Only license and user ID are set here; custom fields, reason and session ID are not
        // touched.
        velveTecClient.setLicense(data.license);
        velveTecClient.setUserId(data.user_id);
        velveTecClient.startMyIpService(listener);
    }

    public void stopMyIpService(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        velveTecClient.stopMyIpService();
    }

    public void ackMyIpSuccess(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        velveTecClient.ackMyIpSuccess();
    }

    public boolean isMyIpServiceRunning(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        return velveTecClient.isMyIpServiceRunning();
    }

    public String getCurrentUserSessionID(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        return velveTecClient.getCurrentUserSessionID();
    }

    public void invalidateUserSessionID(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        velveTecClient.invalidateUserSession();
    }

    public synchronized void startUpdating(@NonNull Context context, @NonNull GeoLocationData data, @NonNull VelveTecClientListener listener,
                                           VelveTecClientStopUpdatingListener stopUpdatingListener, VelveTecClientBluetoothListener bluetoothListener) throws DependenciesNotFoundException, GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException, PermissionNotGrantedException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        velveTecClient.setEventListener(listener);
        // These two listeners are not marked @NonNull and are passed to the client as given.
        velveTecClient.setStopUpdatingListener(stopUpdatingListener);
        velveTecClient.setBluetoothListener(bluetoothListener);
        // The non-short-circuit | calls both checks every time, but the branch is taken exactly as
        // with ||.
        if (velveTecClient.isUpdating() | velveTecClient.isGeolocationInProgress()) {
            velveTecClient.startUpdating();
            return;
        }
        initVelveTecClient(velveTecClient, data);
        velveTecClient.startUpdating();
    }

    public void stopUpdating(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        velveTecClient.stopUpdating();
    }

    public boolean isIndoorUpdating(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        return velveTecClient.isUpdating();
    }

    public String getReasonCode(@NonNull Context context) throws DependenciesNotFoundException {
        VelveTecClient velveTecClient = VelveTecClient.getInstance(context);
        // Returns an empty string when the client has no reason code; otherwise it returns the
        // code's string form.
        String codeReturn = "";
        if (velveTecClient.getReasonCode() != null) {
            codeReturn = velveTecClient.getReasonCode().getCode();
        }
        return codeReturn;
    }


    // Private methods
    private void initVelveTecClient(@NonNull VelveTecClient velveTecClient, @NonNull GeoLocationData data) throws GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException {
        //Initialize the event listener for Device Config
        velveTecClient.setDeviceConfigEventListener(deviceConfigEventInfo -> {
            // The lambda ignores the event info and answers with the cancel_if_ls_disabled flag
            // from the data of the request that ran this setup.
            return data.cancel_if_ls_disabled;
        });
        try {
            // Base fields are set first so that caller fields with the same key overwrite them,
            // for example a caller "env" replacing "capacitor".
            setBaseCustomFields(velveTecClient);
            Iterator<String> keys = data.custom_fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into a string, so a number 5 is stored as "5".
                String value = data.custom_fields.optString(key);
                velveTecClient.getCustomFields().put(key, value);
            }
        } catch (Exception e) {
            // Any failure while copying fields is printed and swallowed; the fields copied so far
            // stay, and the rest of the setup still runs.
            e.printStackTrace();
        }
        // Set the Carbon API URL and Key
        if (Utils.isValidString(data.carbon_url) && Utils.isValidString(data.carbon_api_key)) {
            // setCarbonUrl is called only when both values pass Utils.isValidString; otherwise it
            // is not called at all.
            velveTecClient.setCarbonUrl(data.carbon_url, data.carbon_api_key);
        }
        velveTecClient.setLicense(data.license);
        velveTecClient.setUserId(data.user_id);
        velveTecClient.setUserPhoneNumber(data.phone_number);
        velveTecClient.setGeolocationReason(data.reason);
        // reason_code is mapped through ReasonCode.fromCode, which getReasonCode later reads back
        // as a string.
        velveTecClient.setReasonCode(ReasonCode.fromCode(data.reason_code));
        velveTecClient.setUserSessionID(data.user_session_id);
    }

    private void setBaseCustomFields(@NonNull VelveTecClient velveTecClient) {
        // Clearing first stops fields from an earlier request from carrying into this one.
        velveTecClient.getCustomFields().clear();
        velveTecClient.getCustomFields().put(CUSTOM_FIELD_KEY_ENVIRONMENT, "capacitor");
        velveTecClient.getCustomFields().put(CUSTOM_FIELD_KEY_VERSION, "1.2.0");
    }
}
