/*
 * Calls VelveTecSDKPlugin through Page with Capacitor-style messages that name pluginId
 * VelveTecSDK, a methodName and an options object, against a local VelveTecServer set through
 * SERVER_PROPERTY. Replies are awaited by id until they contain a given text. The tests check
 * licence and server refusals, carbon_url and the reason code passing through, a session id that
 * stays until invalidated, and the codes from updating, my-IP and denied permissions.
 */
package com.velvetec.plugin.capacitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.velvetec.client.VelveTecClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.VelveTecServer;
import us.tormebex.nj.sports.gpt.Page;

/** VelveTecSDKPlugin's methods as the page calls them through the app's Bridge. */
@RunWith(RobolectricTestRunner.class)
public class VelveTecSDKPluginTest {
    private VelveTecServer server;
    private Page page;

    @Before
    public void setUp() throws Exception {
        server = new VelveTecServer(0);
        System.setProperty(VelveTecClient.SERVER_PROPERTY, server.url());
        page = new Page();
        shadowOf(page.app.get().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // stopMyIpService is sent without waiting for its reply, then the server is stopped.
        call("end", "stopMyIpService", "{}");
        server.stop();
        System.clearProperty(VelveTecClient.SERVER_PROPERTY);
    }

    private void call(String id, String method, String options) {
        // The message is built by string concatenation, so id and method must contain no quotes
        // and options must already be JSON text.
        page.send("{\"callbackId\":\"" + id + "\",\"pluginId\":\"VelveTecSDK\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
    }

    private String sessionId(String id) throws Exception {
        call(id, "getCurrentUserSessionID", "{}");
        // The session id sits under data.user_session_id in the reply.
        return page.await(id, "user_session_id").getJSONObject("data").getString("user_session_id");
    }

    @Test
    public void requestGeolocationGetsTheServersRefusal() throws Exception {
        // A blank licence fails with 606; the second call adds carbon_url and carbon_api_key, and
        // the server's first request must carry the carbon URL.
        call("1", "requestGeolocation", "{\"license\":\" \",\"user_id\":\"u\",\"reason\":\"login\"}");
        page.await("1", "\"code\":606");
        call("2", "requestGeolocation", "{\"license\":\"L\",\"user_id\":\"u\",\"reason\":\"login\",\"reason_code\":\"7\","
                + "\"carbon_url\":\"http://127.0.0.1/carbon\",\"carbon_api_key\":\"k\"}");
        call("3", "isGeolocationInProgress", "{}");
        page.await("3", "\"is_running\":true");
        page.await("2", "\"code\":607");
        assertTrue(server.requests().get(0).getString("carbon_url").endsWith("/carbon"));
        call("4", "getReasonCode", "{}");
        page.await("4", "\"reason_code\":\"7\"");
    }

    @Test
    public void sessionIdStaysUntilInvalidated() throws Exception {
        String before = sessionId("1");
        call("2", "requestGeolocation", "{\"license\":\"L\",\"user_id\":\"u\",\"reason\":\"login\"}");
        page.await("2", "\"code\":607");
        assertEquals(before, sessionId("3"));
        // The session id sent with the request equals the one queried both before and after it.
        assertEquals(before, server.requests().get(0).getString("user_session_id"));
        call("4", "invalidateUserSessionID", "{}");
        assertNotEquals(before, sessionId("5"));
    }

    @Test
    public void updatingMyIpAndPermissionsAnswer() throws Exception {
        call("1", "startUpdating", "{\"license\":\"L\",\"user_id\":\"u\",\"reason\":\"login\"}");
        call("2", "isIndoorUpdating", "{}");
        page.await("2", "\"is_running\":true");
        call("3", "stopUpdating", "{}");
        // stopUpdating ends the startUpdating callback with code 661.
        page.await("1", "\"code\":661");
        call("4", "startMyIpService", "{\"license\":\"L\",\"user_id\":\"u\"}");
        page.await("4", "\"code\":607");
        // With page.grant false, the permission request answers 615, and its nested data object
        // reports bluetooth as denied.
        page.grant = false;
        call("5", "grantNecessaryPermissions", "{}");
        JSONObject denied = page.await("5", "\"code\":615");
        assertEquals("denied", denied.getJSONObject("data").getJSONObject("data").getString("bluetooth"));
    }
}
