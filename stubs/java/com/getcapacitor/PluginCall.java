// Stand-in for Capacitor's PluginCall: one call from the page, with its options and its reply.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginCall {
    private final Bridge bridge;
    private final String callbackId;
    private final JSObject data;
    private boolean keepAlive = false;

    public PluginCall(Bridge bridge, String callbackId, JSObject data) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.data = data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject getObject(String name, JSObject defaultValue) {
        JSONObject value = data.optJSONObject(name);
        try {
            return value == null ? defaultValue : new JSObject(value.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public JSArray getArray(String name) {
        JSONArray value = data.optJSONArray(name);
        try {
            return value == null ? null : new JSArray(value.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        bridge.reply(callbackId, true, result, keepAlive);
    }

    public void reject(String message) {
        bridge.reply(callbackId, false, message, false);
    }

    public void reject(String message, Exception e) {
        // The exception is dropped; Capacitor's reject also logs it.
        reject(message);
    }

    public void release(Bridge bridge) {
        // Only the flag is cleared; Capacitor's release also has the bridge drop the call it
        // saved.
        keepAlive = false;
    }
}
