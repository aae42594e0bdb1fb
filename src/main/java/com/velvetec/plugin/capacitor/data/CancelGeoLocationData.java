/*
 * Reads an optional reason and a message from a plugin call's arguments; reason stays null when
 * absent, while message defaults to empty.
 */
package com.velvetec.plugin.capacitor.data;

import com.getcapacitor.PluginCall;

public class CancelGeoLocationData {

    private final String KEY_REASON = "reason";
    private final String KEY_MESSAGE = "message";

    public String reason;
    public String message;

    public CancelGeoLocationData(PluginCall call) {
        reason = call.getString(KEY_REASON, null);
        message = call.getString(KEY_MESSAGE, "");
    }

}
