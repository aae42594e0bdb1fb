/*
 * Tests VelveTecClient directly under Robolectric; the test class is itself the my-IP listener,
 * and every callback is recorded as a string in events. Each test starts with a refusing
 * VelveTecServer set through SERVER_PROPERTY, location permissions granted, and a licence, user id
 * and reason already set. accept points the property at a local HttpServer that accepts with a
 * packet and an IP, and await runs the main looper until a condition holds or ten seconds pass.
 * The tests cover refusal codes, exceptions from setters and preconditions, cancel, listener
 * replacement, updating and restarting the my-IP service.
 */
package com.velvetec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.servers.VelveTecServer;

@RunWith(RobolectricTestRunner.class)
public class VelveTecClientTest implements VelveTecClientIpChangeListener {
    private VelveTecServer server;
    private VelveTecClient client;
    private final List<String> events = new ArrayList<>();
    private HttpServer acceptingServer;

    @Before
    public void setUp() throws Exception {
        server = new VelveTecServer(0);
        System.setProperty(VelveTecClient.SERVER_PROPERTY, server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The listener records outcomes as "available <packet>" or "failed <code>", the forms the
        // assertions compare against.
        client = VelveTecClient.getInstance(app);
        client.setEventListener(new VelveTecClientListener() {
            @Override
            public void onGeolocationAvailable(String packet) {
                events.add("available " + packet);
            }

            @Override
            public void onGeolocationFailed(Error error, String mostRecentGeoPacket) {
                events.add("failed " + error.getCode());
            }
        });
        // Licence, user id and reason are set here, so each test only needs to call
        // requestGeolocation.
        client.setLicense("some-license");
        client.setUserId("user-1");
        client.setGeolocationReason("login");
    }

    @After
    public void tearDown() {
        client.stopUpdating();
        client.stopMyIpService();
        server.stop();
        // acceptingServer is set only when a test called accept, hence the null check.
        if (acceptingServer != null) {
            acceptingServer.stop(0);
        }
        System.clearProperty(VelveTecClient.SERVER_PROPERTY);
    }

    @Override
    public void onMyIpSuccess(String ip) {
        events.add("ip " + ip);
    }

    @Override
    public void onMyIpFailure(int code, String message, long timestamp) {
        events.add("ip failed " + code);
    }

    /**
     * Checks every 10 ms, idling the main looper each time so callbacks posted there run, and
     * fails with the events seen so far if 10000 ms pass without done holding.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out; events " + events, done.getAsBoolean());
    }

    @Test
    public void requestIsRefusedByTheLicenceServer() throws Exception {
        // A custom field added before the request is sent under custom_fields, next to a device
        // object whose os is Android.
        client.getCustomFields().put("env", "test");
        client.requestGeolocation();
        // The request counts as in progress right after the call returns and no longer once
        // failure 607 has arrived.
        assertTrue(client.isGeolocationInProgress());
        await(() -> !events.isEmpty());
        assertEquals("failed 607", events.get(0));
        assertFalse(client.isGeolocationInProgress());
        assertEquals("test", server.requests().get(0).getJSONObject("custom_fields").getString("env"));
        assertEquals("Android", server.requests().get(0).getJSONObject("device").getString("os"));
    }

    @Test
    public void blankLicenceIsRefused() throws Exception {
        try {
            // A licence of a single space is refused at once with code 606.
            client.setLicense(" ");
            fail();
        } catch (InvalidLicenseFormatException e) {
            assertEquals(606, e.getCode().getCode());
        }
    }

    @Test
    public void settersThrowWhileInProgressAndCancelAnswers() throws Exception {
        // While a request runs, setUserId throws GEOLOCATION_IN_PROGRESS, but setBluetoothListener
        // with null is accepted.
        client.requestGeolocation();
        try {
            client.setUserId("other");
            fail();
        } catch (GeolocationInProgressException e) {
            assertEquals(Error.GEOLOCATION_IN_PROGRESS, e.getCode());
        }
        client.setBluetoothListener(null);
        // Cancelling with reason code user first fails the request with 610, then answers the
        // cancel callback with true.
        client.cancelCurrentGeolocation(CancelReason.fromCode("user"), "bye", (ok, message) -> events.add("cancel " + ok));
        await(() -> events.contains("cancel true"));
        assertEquals("failed 610", events.get(0));
        assertFalse(client.isGeolocationInProgress());
    }

    @Test
    public void locationServicesOffAsksTheDeviceConfigListener() throws Exception {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both GPS and network providers off and no device config listener,
        // requestGeolocation throws code 617; once a listener answers true for the two disabled
        // providers, the request proceeds and fails with 611.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        try {
            client.requestGeolocation();
            fail();
        } catch (ClientDeviceConfigListenerNotFoundException e) {
            assertEquals(617, e.getCode().getCode());
        }
        client.setDeviceConfigEventListener(disabled -> disabled.size() == 2);
        client.requestGeolocation();
        await(() -> !events.isEmpty());
        assertEquals("failed 611", events.get(0));
    }

    @Test
    public void missingPermissionIsRefused() throws Exception {
        // Denying both location permissions makes requestGeolocation throw code 615.
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            client.requestGeolocation();
            fail();
        } catch (PermissionNotGrantedException e) {
            assertEquals(615, e.getCode().getCode());
        }
    }

    /**
     * Behind the licence check: the test hands the client a server that accepts, answering each
     * request after the given delay; it is stopped after the test.
     */
    private void accept(long delayMs) throws Exception {
        // Binds to loopback on port 0, so the system picks a free port; every path answers 200
        // with code 0, packet PKT-1 and an ip, after delayMs.
        HttpServer accepted = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        accepted.createContext("/", ex -> {
            sleepQuietly(delayMs);
            byte[] out = "{\"code\":0,\"packet\":\"PKT-1\",\"ip\":\"203.0.113.9\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        accepted.start();
        // The server is kept so tearDown can stop it, and the property is overwritten so later
        // client requests come here instead of the refusing server.
        acceptingServer = accepted;
        System.setProperty(VelveTecClient.SERVER_PROPERTY, "http://127.0.0.1:" + accepted.getAddress().getPort());
    }

    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than lost, since the exception cannot be
            // rethrown from the handler.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void packetFromAnAcceptedRequestIsDelivered() throws Exception {
        // With no delay, the first event must be the delivered packet.
        accept(0);
        client.requestGeolocation();
        await(() -> !events.isEmpty());
        assertEquals("available PKT-1", events.get(0));
    }

    @Test
    public void busyClientTakesTheCallsAndTheListenerNowSet() throws Exception {
        // With a 300 ms delay the first request is still running when the new listener is set and
        // a second request and startUpdating are made; neither call throws, isUpdating is true,
        // and the packet reaches only the new listener, so events stays empty.
        accept(300);
        client.requestGeolocation();
        List<String> second = new ArrayList<>();
        client.setEventListener(new VelveTecClientListener() {
            @Override
            public void onGeolocationAvailable(String packet) {
                second.add(packet);
            }

            @Override
            public void onGeolocationFailed(Error error, String mostRecentGeoPacket) {
                second.add("failed " + error.getCode());
            }
        });
        client.requestGeolocation();
        client.startUpdating();
        assertTrue(client.isUpdating());
        await(() -> !second.isEmpty());
        assertEquals("PKT-1", second.get(0));
        assertTrue(events.isEmpty());
    }

    @Test
    public void myIpRestartReportsTheAddressAgain() throws Exception {
        accept(0);
        // After the first address arrives, an ack, a stop and a fresh start must report the
        // address again as the second event.
        client.startMyIpService(this);
        await(() -> events.size() == 1);
        client.ackMyIpSuccess();
        client.stopMyIpService();
        client.startMyIpService(this);
        await(() -> events.size() == 2);
        assertEquals("ip 203.0.113.9", events.get(1));
    }
}
