/*
 * Builds one JSON report from a list of SDK events plus app and device metadata. Each event
 * becomes an object holding its id, type, timestamp and context, and a single "context_marker"
 * field in the context is turned into a one-element "context_markers" array. The events array is
 * followed by the vendor id, package name, platform, OS release, app version name, a timestamp in
 * seconds, the SDK version string and a random UUID. Any exception stops the filling and is only
 * logged, so the caller can get back a partly filled report.
 */
package com.brisario.mobileprotect.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brisario.android.trustkit.utils.VendorIdentifier;
import com.brisario.mobileprotect.model.SdkEvent;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonReportGenerator {

    public static JSONObject  getEventsReportJson(List<SdkEvent> allSdkEventsLog, Context context){
        JSONArray allSdkEventsJson = new JSONArray();
        JSONObject report = new JSONObject();

        try {
            // The events array is attached to the report only after this loop, so an exception on
            // any event leaves the report with no "events" key at all.
            for (SdkEvent sdkEvent : allSdkEventsLog) {
                JSONObject sdkEventObject = new JSONObject();
                sdkEventObject.put("event_id", sdkEvent.getEventId());
                sdkEventObject.put("event_type", sdkEvent.getEventType());
                sdkEventObject.put("event_timestamp", sdkEvent.getEventTimeStamp());
                JSONObject eventContextObject = sdkEvent.getEventContext().getEventContextJson();

                // If there is a "context_marker" inside the context object, it is renamed to "context_markers" and packed into a JSON list.
                if (eventContextObject.has("context_marker")) {
                    String contextMarker = eventContextObject.getString("context_marker");
                    eventContextObject.remove("context_marker");
                    eventContextObject.put("context_markers", new JSONArray(Collections.singletonList(contextMarker)));
                }

                sdkEventObject.put("event_context", eventContextObject);
                allSdkEventsJson.put(sdkEventObject);
            }

            report.put("events", allSdkEventsJson);
            String vendorId = VendorIdentifier.getOrCreate(context);
            report.put("vendor_id", vendorId);
            String bundleId = context.getPackageName();
            report.put("app_bundle_id", bundleId);
            report.put("app_platform", "ANDROID");
            String androidVersion = Build.VERSION.RELEASE;
            report.put("app_platform_version", androidVersion);
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is unknown; the catch
            // then leaves app_version, timestamp, sdk_version and id unset.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            report.put("app_version", packageInfo.versionName);
            // Date.getTime() gives milliseconds, and integer division truncates to whole seconds;
            // for example, 12,345,678 ms becomes 12,345.
            report.put("timestamp", new Date().getTime() / 1000);
            report.put("sdk_version", "23.0.1");
            String generatedUuid = UUID.randomUUID().toString();
            report.put("id", generatedUuid);

        } catch (Exception e) {
            LogInstrumentation.d("MP_ANDROID", e.getMessage());
        }
        return  report;
    }
}
