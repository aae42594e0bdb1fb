// Stand-in for Capacitor's JSObject: a JSON object passed to and from the page.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, long value) {
        return putSafe(key, value);
    }

    @Override
    public JSObject put(String key, Object value) {
        return putSafe(key, value);
    }

    // Capacitor's put does not throw; a bad key or value is left out.
    private JSObject putSafe(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // left out, as Capacitor does
        }
        return this;
    }
}
