/*
 * Exercises the MobileProtect library inside the app under Robolectric, with a TelemetryServer
 * whose url is passed through the mobileprotect.telemetry system property for each test. One test
 * sends init through MainActivity's bridge, then checks the window flags, the events stored in the
 * library's database, and that those events are removed after a forced telemetry send. Another
 * installs a fake cheat package with blocking on and expects a crash preceded by a report. The
 * rest call the library directly to cover request logging, integrity token failure and clipboard
 * expiry.
 */
package com.velverel.security.brisario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.WindowManager;

import capacitor.cordova.android.plugins.R;
import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectConfig;
import com.brisario.mobileprotect.coverage.network.NetworkCaptureService;
import com.brisario.mobileprotect.coverage.network.RequestData;
import com.brisario.mobileprotect.model.MobileProtectDbHandler;
import com.brisario.mobileprotect.model.SdkEvent;
import com.brisario.mobileprotect.protection.IntegrityTokenResult;
import com.brisario.mobileprotect.protection.MPPlayIntegrity;
import com.brisario.mobileprotect.remediations.ClipboardExpirationService;
import com.getcapacitor.Bridge;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.servers.TelemetryServer;
import us.tormebex.nj.sports.gpt.MainActivity;
import us.tormebex.nj.sports.gpt.Page;

@RunWith(RobolectricTestRunner.class)
public class MobileProtectTest {
    private TelemetryServer telemetry;

    @Before
    public void setUp() throws Exception {
        telemetry = new TelemetryServer(0);
        // The property is set before any library code runs, so telemetry goes to the local server;
        // tearDown clears it so no later test sends to a stopped server.
        System.setProperty("mobileprotect.telemetry", telemetry.url());
    }

    @After
    public void tearDown() {
        telemetry.stop();
        System.clearProperty("mobileprotect.telemetry");
    }

    /**
     * Collects the event type of every SdkEvent now in the library's database; tests poll it
     * because events show up later than the calls that cause them.
     */
    private static List<String> storedTypes(Context context) {
        List<String> types = new ArrayList<>();
        for (SdkEvent event : MobileProtectDbHandler.getInstance(context).getAllSdkEvents()) {
            types.add(event.getEventType());
        }
        return types;
    }

    @Test
    public void initProtectsOpenActivityStoresEventsAndSendsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bridge bridge = activity.getBridge();
        // The raw message is the JSON a page would post: a cordova call with callbackId 1 to the
        // MobileProtect service's init action, with no arguments.
        bridge.handleMessage("{\"type\":\"cordova\",\"callbackId\":\"1\",\"service\":\"MobileProtect\",\"action\":\"init\",\"actionArgs\":[]}");
        // Polls the bridge output up to 50 times at 100 ms, five seconds in all, until the reply
        // appears.
        for (int tries = 0; tries < 50 && bridge.getOutput().isEmpty(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(new JSONObject(bridge.getOutput().get(0)).getBoolean("success"));
        // Idling the main looper runs queued work before the window is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // init must have set FLAG_SECURE on the window and made the root view filter touches when
        // obscured.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(activity.getWindow().getDecorView().getRootView().getFilterTouchesWhenObscured());
        // Only the tap-jacking event is awaited, for up to five seconds; the screen-protection
        // event is then expected without a wait of its own.
        for (int tries = 0; tries < 50 && !storedTypes(activity).contains("ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP"); tries++) {
            Thread.sleep(100);
        }
        List<String> types = storedTypes(activity);
        assertTrue(types.toString(), types.contains("ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP"));
        assertTrue(types.contains("ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP"));
        // No bootloader event is expected on the Robolectric device.
        assertFalse(types.contains("UNLOCKED_BOOTLOADER_DETECTED"));

        // After one forced send, exactly one report holds the tap-jacking event, and that event is
        // gone from the database.
        com.brisario.mobileprotect.MobileProtect.INSTANCE.forceSendTelemetryEvents();
        assertEquals(1, telemetry.reports().size());
        assertTrue(telemetry.reports().get(0).getJSONArray("events").toString().contains("ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP"));
        assertFalse(storedTypes(activity).contains("ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP"));
    }

    /** An installed cheat engine with blocking on: its event reaches the telemetry server before the crash. */
    @Test
    public void blockingDetectionIsReportedBeforeTheCrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The temporary APK holds one classes.dex entry with a marker string; only its path
        // reaches the package info as sourceDir.
        File apk = File.createTempFile("cheat", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("gameguardian\n".getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "org.example.cheat";
        cheat.applicationInfo = new ApplicationInfo();
        cheat.applicationInfo.packageName = cheat.packageName;
        cheat.applicationInfo.sourceDir = apk.getPath();
        // Robolectric's package manager now lists the fake package, backed by the temporary APK.
        shadowOf(context.getPackageManager()).installPackage(cheat);
        // The cheating-detection entry of the R.xml.mobileprotect config is switched on here; the
        // finally block switches the same entry off and deletes the APK.
        IndividualConfig blocking = new MobileProtectConfig(context, R.xml.mobileprotect, -1).getIndividualConfigMap().get(MobileProtectConfig.CHEATING_DETECTION);
        blocking.setEnabled(true);
        try {
            Page page = new Page();
            page.cordova("1", "MobileProtect", "init", "[]");
            RuntimeException crash = null;
            // Each of up to 100 rounds sleeps 100 ms and runs the main looper; the crash surfaces
            // as a RuntimeException thrown from idle.
            for (int tries = 0; tries < 100 && crash == null; tries++) {
                Thread.sleep(100);
                try {
                    page.idle();
                } catch (RuntimeException e) {
                    crash = e;
                }
            }
            // Passes only if a crash happened and a report naming the installed cheat engine
            // reached the server; the crash text becomes the assertion message.
            assertTrue(String.valueOf(crash), crash != null && telemetry.reports().toString().contains("Detected installed cheat engine"));
        } finally {
            blocking.setEnabled(false);
            apk.delete();
        }
    }

    @Test
    public void libraryCallsAnswerAfterInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Initialises the library directly on the application, with the same config resource.
        com.brisario.mobileprotect.MobileProtect.init((android.app.Application) context, R.xml.mobileprotect);
        // Two identical GETs, a POST to another host and a GET to a private address are logged;
        // 500 ms later exactly one URL_ACCESSED event is stored across all four.
        NetworkCaptureService.INSTANCE.logRequest(new RequestData("https://example.test/a", "GET", ""));
        NetworkCaptureService.INSTANCE.logRequest(new RequestData("https://example.test/a", "GET", ""));
        NetworkCaptureService.INSTANCE.logRequest(new RequestData("https://ingest-host.example/x", "POST", ""));
        NetworkCaptureService.INSTANCE.logRequest(new RequestData("http://192.168.1.5/x", "GET", ""));
        Thread.sleep(500);
        assertEquals(1, Collections.frequency(storedTypes(context), "URL_ACCESSED"));

        List<Task<IntegrityTokenResult>> answers = new ArrayList<>();
        // Empty strings are passed as the last two arguments, and the callback adds each task to
        // answers; the loop idles the main looper until one arrives, and that first task must not
        // be successful.
        MPPlayIntegrity.INSTANCE.getIntegrityToken(context, answers::add, "", "");
        for (int tries = 0; tries < 50 && answers.isEmpty(); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(answers.get(0).isSuccessful());
    }

    @Test
    public void copiedTextIsClearedAfterTheTimeout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // init(200) gives the service its timeout; a clip set afterwards must be gone 600 ms
        // later.
        new ClipboardExpirationService(context, new MobileProtectConfig(context, R.xml.mobileprotect, -1)).init(200);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "1234"));
        assertTrue(clipboard.hasPrimaryClip());
        Thread.sleep(600);
        assertFalse(clipboard.hasPrimaryClip());
    }
}
