package com.velvetec.cdv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetec.client.VelveTecClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.servers.VelveTecServer;

/** The Cordova actions as a page calls them; replies are "callbackId STATUS message". */
@RunWith(RobolectricTestRunner.class)
public class VelveTecSdkPluginTest {
    private static final String ARGS = "[{\"license\":\"L-1\",\"user_id\":\"u-1\",\"reason\":\"login\",\"reason_code\":\"7\"}]";
    private final List<String> replies = new ArrayList<>();
    private final VelveTecSdkPlugin plugin = new VelveTecSdkPlugin();
    private VelveTecServer server;
    private AppCompatActivity activity;
    private String[] requested;
    private final CordovaWebView webView = new CordovaWebView() {
        @Override
        public void sendPluginResult(PluginResult result, String callbackId) {
            replies.add(callbackId + " " + result.getStatus() + " " + result.getMessage());
        }

        @Override
        public void sendJavascript(String statement) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new VelveTecServer(0);
        System.setProperty(VelveTecClient.SERVER_PROPERTY, server.url());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        plugin.initialize(new CordovaInterface() {
            public AppCompatActivity getActivity() {
                return activity;
            }

            public ExecutorService getThreadPool() {
                return pool;
            }

            public boolean hasPermission(String permission) {
                return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }

            public void requestPermissions(CordovaPlugin p, int requestCode, String[] permissions) {
                requested = permissions;
            }
        }, webView);
    }

    @After
    public void tearDown() throws Exception {
        exec("end1", "stop_updating", "[]");
        exec("end2", "stop_my_ip_service", "[]");
        server.stop();
        System.clearProperty(VelveTecClient.SERVER_PROPERTY);
    }

    private void exec(String id, String action, String args) throws Exception {
        assertTrue(plugin.execute(action, new JSONArray(args), new CallbackContext(id, webView)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String awaitReply(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String reply : new ArrayList<>(replies)) {
                if (reply.startsWith(prefix)) {
                    return reply;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply " + prefix + " in " + replies);
    }

    @Test
    public void requestGeolocationGetsTheServersRefusal() throws Exception {
        exec("0", "request_geolocation", "[]");
        assertTrue(awaitReply("0 ERROR").contains("Not found geolocation arguments"));
        exec("1", "request_geolocation", ARGS);
        exec("2", "is_geolocation_in_progress", "[]");
        assertEquals("2 OK true", awaitReply("2 "));
        assertTrue(awaitReply("1 ERROR").contains("\"code\":607"));
        assertEquals("L-1", server.requests().get(0).getString("license"));
    }

    @Test
    public void queryActionsAndCancelAnswer() throws Exception {
        exec("1", "get_reason_code", "[]");
        assertTrue(awaitReply("1 ERROR").contains("VelveTecClient is null"));
        exec("2", "request_geolocation", ARGS);
        exec("3", "get_reason_code", "[]");
        assertEquals("3 OK 7", awaitReply("3 "));
        exec("4", "cancel_current_geolocation", "[{\"cancel_reason\":\"user\",\"detail_message\":\"bye\"}]");
        assertTrue(awaitReply("4 ").startsWith("4 OK Geolocation cancelled"));
        assertTrue(awaitReply("2 ERROR").contains("\"code\":610"));
        exec("5", "get_current_user_session_id", "[]");
        String session = awaitReply("5 OK");
        exec("6", "invalidate_user_session_id", "[]");
        assertEquals("6 OK Done", awaitReply("6 "));
        exec("7", "get_current_user_session_id", "[]");
        assertTrue(!awaitReply("7 OK").substring(2).equals(session.substring(2)));
    }

    @Test
    public void stopUpdatingAnswersWithNone() throws Exception {
        exec("1", "start_updating", ARGS);
        exec("2", "is_indoor_updating", "[]");
        assertEquals("2 OK true", awaitReply("2 "));
        exec("3", "stop_updating", "[]");
        assertTrue(awaitReply("3 ERROR").contains("\"code\":0"));
        exec("4", "is_indoor_updating", "[]");
        assertEquals("4 OK false", awaitReply("4 "));
    }

    @Test
    public void myIpServiceStartsAndStops() throws Exception {
        exec("0", "start_my_ip_service", "[]");
        assertTrue(awaitReply("0 ERROR").contains("Not found velvetec client myIP arguments"));
        exec("1", "start_my_ip_service", ARGS);
        exec("2", "is_my_ip_service_running", "[]");
        assertEquals("2 OK true", awaitReply("2 "));
        assertTrue(awaitReply("1 ERROR").contains("\"code\":607"));
        exec("3", "ack_my_ip_success", "[]");
        exec("4", "stop_my_ip_service", "[]");
        exec("5", "is_my_ip_service_running", "[]");
        assertEquals("5 OK false", awaitReply("5 "));
    }

    @Test
    public void runtimePermissionsAreAskedAndAnswered() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        exec("1", "request_runtime_permissions", "[]");
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, requested);
        plugin.onRequestPermissionResult(1, requested, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(awaitReply("1 ERROR").contains("\"code\":615"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        exec("2", "request_runtime_permissions", "[]");
        assertEquals("2 OK All permissions are granted", awaitReply("2 "));
    }
}
