package com.velvetec.plugin.capacitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.velvetec.client.VelveTecClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stubs.servers.VelveTecServer;

/** VelveTecSDKPlugin's methods as the page calls them through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class VelveTecSDKPluginTest {
    private VelveTecServer server;
    private Bridge bridge;
    private BridgeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new VelveTecServer(0);
        System.setProperty(VelveTecClient.SERVER_PROPERTY, server.url());
        activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge = activity.getBridge();
    }

    @After
    public void tearDown() {
        call("end", "stopMyIpService", "{}");
        server.stop();
        System.clearProperty(VelveTecClient.SERVER_PROPERTY);
    }

    private void call(String id, String method, String options) {
        bridge.handleMessage("{\"callbackId\":\"" + id + "\",\"pluginId\":\"VelveTecSDK\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean awaitReply(String id, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : new ArrayList<>(bridge.getOutput())) {
                if (line.contains("\"callbackId\":\"" + id + "\"") && line.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply " + id + " with " + text + " in " + bridge.getOutput());
    }

    @Test
    public void requestGeolocationGetsTheServersRefusal() throws Exception {
        call("1", "requestGeolocation", "{\"license\":\" \",\"user_id\":\"u\",\"reason\":\"login\"}");
        assertTrue(awaitReply("1", "\"code\":606"));
        call("2", "requestGeolocation", "{\"license\":\"L\",\"user_id\":\"u\",\"reason\":\"login\",\"reason_code\":\"7\","
                + "\"carbon_url\":\"http://127.0.0.1/carbon\",\"carbon_api_key\":\"k\"}");
        call("3", "isGeolocationInProgress", "{}");
        assertTrue(awaitReply("3", "\"is_running\":true"));
        assertTrue(awaitReply("2", "\"code\":607"));
        assertTrue(server.requests().get(0).getString("carbon_url").endsWith("/carbon"));
        call("4", "getReasonCode", "{}");
        assertTrue(awaitReply("4", "\"reason_code\":\"7\""));
    }

    @Test
    public void updatingMyIpAndSessionAnswer() throws Exception {
        call("1", "startUpdating", "{\"license\":\"L\",\"user_id\":\"u\",\"reason\":\"login\"}");
        call("2", "isIndoorUpdating", "{}");
        assertTrue(awaitReply("2", "\"is_running\":true"));
        call("3", "stopUpdating", "{}");
        assertTrue(awaitReply("1", "\"code\":661"));
        call("4", "startMyIpService", "{\"license\":\"L\",\"user_id\":\"u\"}");
        assertTrue(awaitReply("4", "\"code\":607"));
        call("5", "getCurrentUserSessionID", "{}");
        assertTrue(awaitReply("5", "user_session_id"));
        call("6", "grantNecessaryPermissions", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(awaitReply("6", "\"code\":615")); // location granted, Bluetooth not
    }
}
