// Stand-in for Capacitor's Bridge: loads the Capacitor plugins named in assets/capacitor.plugins.json
// and the Cordova features in res/xml/config.xml, takes the page's messages (one JSON object a line,
// in Capacitor's message shapes), calls the named plugin, and prints each reply as one JSON line.
package com.getcapacitor;

import android.content.res.XmlResourceParser;
import android.util.Log;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class Bridge implements CordovaInterface, CordovaWebView {
    private static final String TAG = "Bridge";
    private static final int CAPACITOR_PERMISSIONS = 9000;
    private final BridgeActivity activity;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> cordovaPlugins = new LinkedHashMap<>();
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private final Set<String> asked = new HashSet<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private CordovaPlugin permissionPlugin;
    private Object[] pendingPermissionCall;

    public Bridge(BridgeActivity activity) {
        this.activity = activity;
        loadCapacitorPlugins();
        loadCordovaPlugins();
    }

    private void loadCapacitorPlugins() {
        try (InputStream in = activity.getAssets().open("capacitor.plugins.json")) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                Plugin plugin = (Plugin) Class.forName(list.getJSONObject(i).getString("classpath")).getDeclaredConstructor().newInstance();
                plugin.bridge = this;
                plugins.put(plugin.getClass().getAnnotation(com.getcapacitor.annotation.CapacitorPlugin.class).name(), plugin);
            }
        } catch (Exception e) {
            Log.e(TAG, "Capacitor plugins not loaded", e);
        }
    }

    private void loadCordovaPlugins() {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        try (XmlResourceParser xml = activity.getResources().getXml(id)) {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(xml.getName())) {
                    feature = xml.getAttributeValue(null, "name");
                } else if ("param".equals(xml.getName()) && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    try {
                        CordovaPlugin plugin = (CordovaPlugin) Class.forName(xml.getAttributeValue(null, "value")).getDeclaredConstructor().newInstance();
                        plugin.initialize(this, this);
                        cordovaPlugins.put(feature, plugin);
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "Cordova plugin not loaded: " + feature, e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cordova plugins not loaded", e);
        }
    }

    /** Takes one message of the page. */
    public void handleMessage(String line) {
        String callbackId = null;
        try {
            JSONObject message = new JSONObject(line);
            callbackId = message.optString("callbackId");
            if ("cordova".equals(message.optString("type"))) {
                CordovaPlugin plugin = cordovaPlugins.get(message.getString("service"));
                if (plugin == null) {
                    reply(callbackId, false, "Plugin not found: " + message.getString("service"), false);
                    return;
                }
                CallbackContext callbackContext = new CallbackContext(callbackId, this);
                try {
                    if (!plugin.execute(message.getString("action"), message.optJSONArray("actionArgs") == null ? new JSONArray() : message.getJSONArray("actionArgs"), callbackContext)) {
                        callbackContext.error("Invalid action: " + message.getString("action"));
                    }
                } catch (Exception e) {
                    callbackContext.error(String.valueOf(e));
                }
                return;
            }
            Plugin plugin = plugins.get(message.getString("pluginId"));
            Method method = plugin == null ? null : findMethod(plugin, message.getString("methodName"));
            if (method == null || !method.isAnnotationPresent(PluginMethod.class)) {
                reply(callbackId, false, "Not implemented: " + message.optString("pluginId") + "." + message.optString("methodName"), false);
                return;
            }
            JSONObject options = message.optJSONObject("options");
            method.invoke(plugin, new PluginCall(this, callbackId, new JSObject(options == null ? "{}" : options.toString())));
        } catch (InvocationTargetException e) {
            reply(callbackId, false, String.valueOf(e.getCause()), false);
        } catch (Exception e) {
            reply(callbackId, false, String.valueOf(e), false);
        }
    }

    private static Method findMethod(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0] == PluginCall.class) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    void reply(String callbackId, boolean success, Object data, boolean keepCallback) {
        JSONObject line = new JSONObject();
        try {
            line.put("callbackId", callbackId);
            line.put("success", success);
            line.put(success ? "data" : "error", data == null ? JSONObject.NULL : data);
            if (keepCallback) {
                line.put("keepCallback", true);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        print(line.toString());
    }

    private void print(String line) {
        output.add(line);
        // Replies are kept in this list and printed to standard output; Capacitor's Bridge hands
        // them to the page's script in its WebView instead.
        System.out.println(line);
    }

    /** Every line printed to the page so far. */
    public List<String> getOutput() {
        return output;
    }

    boolean wasAsked(String permission) {
        return asked.contains(permission);
    }

    void requestPermissions(Plugin plugin, PluginCall call, String callbackName, String[] permissions) {
        pendingPermissionCall = new Object[] {plugin, call, callbackName};
        Collections.addAll(asked, permissions);
        activity.requestPermissions(permissions, CAPACITOR_PERMISSIONS);
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == CAPACITOR_PERMISSIONS && pendingPermissionCall != null) {
                Object[] pending = pendingPermissionCall;
                pendingPermissionCall = null;
                Method callback = pending[0].getClass().getDeclaredMethod((String) pending[2], PluginCall.class);
                callback.setAccessible(true);
                callback.invoke(pending[0], pending[1]);
            } else if (permissionPlugin != null) {
                permissionPlugin.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            Log.e(TAG, "Permission result not delivered", e);
        }
    }

    void onResume() {
        for (CordovaPlugin plugin : cordovaPlugins.values()) {
            plugin.onResume(false);
        }
    }

    void onPause() {
        for (CordovaPlugin plugin : cordovaPlugins.values()) {
            plugin.onPause(false);
        }
    }

    public BridgeActivity getActivity() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        permissionPlugin = plugin;
        Collections.addAll(asked, permissions);
        activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        reply(callbackId, result.getStatus() == PluginResult.Status.OK, result.getMessage(), result.getKeepCallback());
    }

    @Override
    public void sendJavascript(String statement) {
        // The statement is only recorded and printed, not run in a page as Cordova's web view
        // does.
        print(statement);
    }
}
