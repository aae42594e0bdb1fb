/*
 * Copies the arguments of one plugin call into public fields at construction, so later code reads
 * plain fields instead of querying the call again. Each string field is null when its key is
 * absent, and the flag is false unless true was passed.
 */
package com.velvetec.plugin.capacitor.data;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class GeoLocationData {

    private final String KEY_REASON = "reason";
    private final String KEY_LICENSE = "license";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_USER_SESSION_ID = "user_session_id";
    private final String KEY_PHONE_NUMBER = "phone_number";
    private final String KEY_REASON_CODE = "reason_code";
    /**
     * The argument key is "cancel_if_ls_disabled", which matches the field name even though the
     * constant's name is shorter.
     */
    private final String KEY_CANCEL_IF_LS_DISABLE = "cancel_if_ls_disabled";
    private final String KEY_CARBON_API_KEY = "carbon_api_key";
    private final String KEY_CARBON_URL = "carbon_url";
    private final String KEY_CUSTOM_FIELDS = "custom_fields";

    public String license;
    public String user_id;
    public String user_session_id;
    public String phone_number;
    public String reason;
    public String reason_code;
    public boolean cancel_if_ls_disabled;
    public String carbon_api_key;
    public String carbon_url;
    public JSObject custom_fields;

    public GeoLocationData(PluginCall call) {
        license = call.getString(KEY_LICENSE, null);
        user_id = call.getString(KEY_USER_ID, null);
        user_session_id = call.getString(KEY_USER_SESSION_ID, null);
        phone_number = call.getString(KEY_PHONE_NUMBER, null);
        reason = call.getString(KEY_REASON, null);
        reason_code = call.getString(KEY_REASON_CODE, null);
        // getBoolean returns a boxed Boolean, and comparing it with Boolean.TRUE turns a null
        // result into false instead of failing while unboxing.
        cancel_if_ls_disabled = Boolean.TRUE.equals(call.getBoolean(KEY_CANCEL_IF_LS_DISABLE, false));
        // carbon_api_key and carbon_url stay null when missing; custom_fields defaults
        // to an empty object.
        carbon_api_key = call.getString(KEY_CARBON_API_KEY, null);
        carbon_url = call.getString(KEY_CARBON_URL, null);
        custom_fields = call.getObject(KEY_CUSTOM_FIELDS, new JSObject());
    }

}
