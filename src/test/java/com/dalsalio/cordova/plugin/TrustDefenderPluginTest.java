package com.dalsalio.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import stubs.servers.FingerprintServer;

@RunWith(RobolectricTestRunner.class)
public class TrustDefenderPluginTest {
    private final List<PluginResult> replies = new ArrayList<>();
    private FingerprintServer server;
    private TrustDefenderPlugin plugin;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FingerprintServer(0);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        plugin = new TrustDefenderPlugin();
        plugin.initialize(new CordovaInterface() {
            public AppCompatActivity getActivity() { return activity; }
            public ExecutorService getThreadPool() { return null; }
            public boolean hasPermission(String permission) { return true; }
            public void requestPermissions(CordovaPlugin p, int requestCode, String[] permissions) { }
        }, new CordovaWebView() {
            public void sendPluginResult(PluginResult result, String callbackId) { replies.add(result); }
            public void sendJavascript(String statement) { }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean execute(String action, String argsJson) throws Exception {
        return plugin.execute(action, new JSONArray(argsJson), new CallbackContext("1", plugin.webView));
    }

    private PluginResult.Status lastStatus() {
        return replies.get(replies.size() - 1).getStatus();
    }

    @Test
    public void showDisplaysToastAndAnswersOk() throws Exception {
        assertTrue(execute("show", "[{\"message\":\"hello\",\"duration\":\"long\"}]"));
        assertEquals(PluginResult.Status.OK, lastStatus());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void profileReturnsSessionIdAndSendsProfileAndPackageScan() throws Exception {
        assertTrue(execute("profile", new JSONArray().put(new JSONObject()
                .put("orgId", "org12345").put("fpServer", server.url())).toString()));
        assertEquals(PluginResult.Status.OK, lastStatus());
        String sessionId = (String) replies.get(0).getMessage();
        assertEquals(32, sessionId.length());

        assertTrue(server.await(1, 1, 10_000));
        JSONObject profile = server.profiles().get(0);
        assertEquals(sessionId, profile.getString("session_id"));
        assertEquals("org12345", profile.getString("org_id"));
        assertEquals("attribute 1", profile.getJSONArray("attributes").getString(0));
        assertEquals(android.os.Build.MODEL, profile.getJSONObject("device").getString("model"));
        JSONObject scan = server.scans().get(0);
        assertEquals(sessionId, scan.getString("session_id"));
        assertTrue(scan.getJSONArray("packages").toString().contains(activity.getPackageName()));
    }

    @Test
    public void badProfileArgumentsAndUnknownActionGetErrors() throws Exception {
        execute("profile", "[{\"orgId\":\"ab\",\"fpServer\":\"" + server.url() + "\"}]");
        assertEquals(PluginResult.Status.ERROR, lastStatus());
        execute("profile", "[{\"orgId\":\"org12345\"}]");
        assertEquals(PluginResult.Status.ERROR, lastStatus());
        execute("profile", "[{\"orgId\":\"org12345\",\"fpServer\":\"ftp://127.0.0.1\"}]");
        assertEquals(PluginResult.Status.ERROR, lastStatus());
        assertFalse(execute("dance", "[]"));
        assertEquals(PluginResult.Status.ERROR, lastStatus());
        assertEquals(4, replies.size());
        assertTrue(server.profiles().isEmpty());
    }
}
