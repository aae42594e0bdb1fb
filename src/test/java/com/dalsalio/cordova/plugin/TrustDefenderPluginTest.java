/*
 * Drives the TrustDefenderPlugin through a Page's Cordova bridge under Robolectric, with a local
 * FingerprintServer made before each test and stopped after it. Each test sends an action with a
 * callback id and reads the JSON replies Page records for that id. The profile test then waits for
 * the server to receive what the plugin posts. The tests check the toast shown by show, the
 * 32-character session id from profile, the profile and package-scan bodies, and a single failure
 * reply for each bad argument set or unknown action.
 */
package com.dalsalio.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.servers.FingerprintServer;
import us.tormebex.nj.sports.gpt.Page;

/** The TrustDefender actions as the page calls them through the app's Bridge. */
@RunWith(RobolectricTestRunner.class)
public class TrustDefenderPluginTest {
    private FingerprintServer server;
    private Page page;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, reached only through url(), and tearDown stops it, so
        // recorded profiles and scans never carry over between tests.
        server = new FingerprintServer(0);
        page = new Page();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The one reply to the call. */
    private JSONObject call(String id, String action, String args) throws Exception {
        // Asserting exactly one reply catches an action that answers twice or not at all; callers
        // then read success or, for profile, the data field.
        page.cordova(id, "TrustDefenderPlugin", action, args);
        assertEquals(1, page.replies(id).size());
        return page.replies(id).get(0);
    }

    @Test
    public void showDisplaysToastAndAnswersOk() throws Exception {
        // A duration of "long" must map to Toast.LENGTH_LONG, checked through Robolectric's record
        // of the latest toast.
        assertTrue(call("1", "show", "[{\"message\":\"hello\",\"duration\":\"long\"}]").getBoolean("success"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // The page's bridge calls execute on its own thread, which has no looper.
        Thread bridgeThread = new Thread(() -> page.bridge().handleMessage(
                Page.cordovaMessage("2", "TrustDefenderPlugin", "show", "[{\"message\":\"bye\",\"duration\":\"short\"}]")));
        bridgeThread.start();
        bridgeThread.join();
        // join waits until execute returns on the bridge thread; idle then runs pending
        // main-looper work, after which reply 2 and the "bye" toast must both be present.
        page.idle();
        assertTrue(page.replies("2").get(0).getBoolean("success"));
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileReturnsSessionIdAndSendsProfileAndPackageScan() throws Exception {
        // The session id comes back as the reply's data string and must be exactly 32 characters
        // long.
        String sessionId = call("1", "profile", "[{\"orgId\":\"org12345\",\"fpServer\":\"" + server.url() + "\"}]").getString("data");
        assertEquals(32, sessionId.length());

        // The sends arrive after the reply, so the test waits on the server, bounded by 10_000,
        // before it reads the first profile and the first scan.
        assertTrue(server.await(1, 1, 10_000));
        JSONObject profile = server.profiles().get(0);
        assertEquals(sessionId, profile.getString("session_id"));
        assertEquals("org12345", profile.getString("org_id"));
        assertEquals("attribute 1", profile.getJSONArray("attributes").getString(0));
        assertEquals(android.os.Build.MODEL, profile.getJSONObject("device").getString("model"));
        JSONObject scan = server.scans().get(0);
        assertEquals(sessionId, scan.getString("session_id"));
        // The scan's package list must include this app's own package name.
        assertTrue(scan.getJSONArray("packages").toString().contains(page.app.get().getPackageName()));
    }

    @Test
    public void badArgumentsAndUnknownActionGetOneErrorEach() throws Exception {
        // Each case gets exactly one failure reply through call: show without a duration, an orgId
        // of "ab", profile without fpServer, an fpServer with an ftp scheme, and the action scan.
        assertFalse(call("1", "show", "[{\"message\":\"hello\"}]").getBoolean("success"));
        assertFalse(call("2", "profile", "[{\"orgId\":\"ab\",\"fpServer\":\"" + server.url() + "\"}]").getBoolean("success"));
        assertFalse(call("3", "profile", "[{\"orgId\":\"org12345\"}]").getBoolean("success"));
        assertFalse(call("4", "profile", "[{\"orgId\":\"org12345\",\"fpServer\":\"ftp://127.0.0.1\"}]").getBoolean("success"));
        assertFalse(call("5", "scan", "[]").getBoolean("success"));
        // None of the rejected profile calls may reach the server.
        assertTrue(server.profiles().isEmpty());
    }
}
