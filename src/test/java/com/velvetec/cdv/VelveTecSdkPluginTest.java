/*
 * Calls the VelveTecSdkPlugin Cordova actions through Page against a local VelveTecServer, whose
 * url is set in VelveTecClient.SERVER_PROPERTY before the page is built. setUp grants location
 * permissions, and tearDown sends stop_updating and stop_my_ip_service before it stops the server.
 * Replies are checked by text: the server's 607 refusal of a geolocation request, 610 after a
 * cancel, a session id that changes on invalidation, the updating and my-IP flags, and the outcome
 * of the permission dialog.
 */
package com.velvetec.cdv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.velvetec.client.VelveTecClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import stubs.servers.VelveTecServer;
import us.tormebex.nj.sports.gpt.Page;

/** The Cordova actions as the page calls them through the app's Bridge. */
@RunWith(RobolectricTestRunner.class)
public class VelveTecSdkPluginTest {
    /**
     * The license, user, reason and reason code that the starting actions need; the same actions
     * given [] fail with a not-found message.
     */
    private static final String ARGS = "[{\"license\":\"L-1\",\"user_id\":\"u-1\",\"reason\":\"login\",\"reason_code\":\"7\"}]";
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
        page.cordova("end1", "VelveTecSdkPlugin", "stop_updating", "[]");
        page.cordova("end2", "VelveTecSdkPlugin", "stop_my_ip_service", "[]");
        server.stop();
        System.clearProperty(VelveTecClient.SERVER_PROPERTY);
    }

    /**
     * Sends the action, then waits in page.await for a reply to id that contains text and returns
     * it.
     */
    private JSONObject call(String id, String action, String args, String text) throws Exception {
        page.cordova(id, "VelveTecSdkPlugin", action, args);
        return page.await(id, text);
    }

    @Test
    public void requestGeolocationGetsTheServersRefusal() throws Exception {
        // Without arguments the request is refused at once with a message.
        call("0", "request_geolocation", "[]", "Not found geolocation arguments");
        // The request's own reply comes later, so it is awaited only after the in-progress query
        // answers true; the server's first recorded request must carry the license.
        page.cordova("1", "VelveTecSdkPlugin", "request_geolocation", ARGS);
        call("2", "is_geolocation_in_progress", "[]", "\"data\":true");
        page.await("1", "\"code\":607");
        assertEquals("L-1", server.requests().get(0).getString("license"));
    }

    @Test
    public void queryActionsAndCancelAnswer() throws Exception {
        // Before any request the reason-code query answers that the client is null.
        call("1", "get_reason_code", "[]", "VelveTecClient is null");
        page.cordova("2", "VelveTecSdkPlugin", "request_geolocation", ARGS);
        call("3", "get_reason_code", "[]", "\"data\":\"7\"");
        // The cancel answers on its own id and also ends request 2 with code 610.
        call("4", "cancel_current_geolocation", "[{\"cancel_reason\":\"user\",\"detail_message\":\"bye\"}]", "Geolocation cancelled");
        page.await("2", "\"code\":610");
        String session = call("5", "get_current_user_session_id", "[]", "data").getString("data");
        // After invalidation, the next session id query must return a different value.
        call("6", "invalidate_user_session_id", "[]", "Done");
        assertNotEquals(session, call("7", "get_current_user_session_id", "[]", "data").getString("data"));
    }

    @Test
    public void everyStopUpdatingAnswersWithNone() throws Exception {
        // The start_updating callback is not awaited; the first stop_updating turns
        // is_indoor_updating false, and a second stop still answers code 0, exactly once.
        page.cordova("1", "VelveTecSdkPlugin", "start_updating", ARGS);
        call("2", "is_indoor_updating", "[]", "\"data\":true");
        call("3", "stop_updating", "[]", "\"code\":0");
        call("4", "is_indoor_updating", "[]", "\"data\":false");
        call("5", "stop_updating", "[]", "\"code\":0");
        assertEquals(1, page.replies("5").size());
    }

    @Test
    public void myIpServiceStartsAndStops() throws Exception {
        // Without arguments start_my_ip_service answers once with the not-found message, and the
        // service stays stopped.
        call("0", "start_my_ip_service", "[]", "Not found velvetec client myIP arguments");
        call("1", "is_my_ip_service_running", "[]", "\"data\":false");
        assertEquals(1, page.replies("0").size());
        page.cordova("2", "VelveTecSdkPlugin", "start_my_ip_service", ARGS);
        call("3", "is_my_ip_service_running", "[]", "\"data\":true");
        page.await("2", "\"code\":607");
        // The ack and stop calls are not awaited; the running query sent after them must read
        // false.
        page.cordova("4", "VelveTecSdkPlugin", "ack_my_ip_success", "[]");
        page.cordova("5", "VelveTecSdkPlugin", "stop_my_ip_service", "[]");
        call("6", "is_my_ip_service_running", "[]", "\"data\":false");
    }

    @Test
    public void eachPermissionDialogGetsThePagesAnswer() throws Exception {
        ShadowApplication app = shadowOf(page.app.get().getApplication());
        // Coarse location is denied before each request so that a dialog is needed; while
        // page.grant is true, all permissions are reported granted with or without the background
        // flag, and with page.grant false the reply is code 615, sent exactly once.
        app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        call("1", "request_runtime_permissions", "[]", "All permissions are granted");
        app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        call("2", "request_runtime_permissions", "[{\"request_background_location_permission\":true}]", "All permissions are granted");
        app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        page.grant = false;
        call("3", "request_runtime_permissions", "[]", "\"code\":615");
        assertEquals(1, page.replies("3").size());
    }
}
