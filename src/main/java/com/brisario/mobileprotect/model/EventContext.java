/*
 * Holds an event's details as a string-to-string map and converts them to and from a flat JSON
 * object, the form in which the database handler stores them as text.
 */
package com.brisario.mobileprotect.model;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventContext {
    private final Map<String, String> contextValuesMap;

    /**
     * A null map becomes an empty HashMap; any other map is kept by reference, not copied.
     */
    public EventContext(Map<String, String> map) {
        this.contextValuesMap = map == null ? new HashMap() : map;
    }

    public EventContext(HashMap<String, String> map) {
        this((Map<String, String>) map);
    }

    public static EventContext getEventContextFromJson(JSONObject jsonObject) {
        Map<String, String> hashMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // optString turns non-string values into text, so {"n":5} yields the entry "n" -> "5".
            hashMap.put(next, jsonObject.optString(next));
        }
        return new EventContext(hashMap);
    }

    public JSONObject getEventContextJson() {
        JSONObject jsonObject = new JSONObject();
        Iterator<String> it = this.contextValuesMap.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            try {
                jsonObject.put(next, this.contextValuesMap.get(next));
            } catch (JSONException e) {
                // A rejected entry is logged and skipped, so the result can hold fewer keys than
                // the map.
                LogInstrumentation.d("MP_ANDROID", e.getMessage());
            }
        }
        return jsonObject;
    }

    public Map<String, String> getContextValuesMap() {
        return this.contextValuesMap;
    }
}
