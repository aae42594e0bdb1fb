package us.tormebex.nj.sports.gpt;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubs.servers.FingerprintServer;
import stubs.servers.TelemetryServer;
import stubs.servers.VelveTecServer;

/**
 * Starts the app under Robolectric and plays the page file given by -Dpage=FILE, one message a
 * line; the replies are printed as JSON lines. A line {"type":"permissions","grant":true|false}
 * sets the answer to the system's permission dialogs, {"type":"pause"} and {"type":"resume"} move
 * the app to the background and back; "${fpServer}" stands for the fingerprint stand-in's address.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private boolean grant = true;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        FingerprintServer fingerprint = new FingerprintServer(0);
        VelveTecServer velvetec = new VelveTecServer(0);
        System.setProperty("velvetec.server", velvetec.url());
        TelemetryServer telemetry = new TelemetryServer(0);
        System.setProperty("mobileprotect.telemetry", telemetry.url());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
            if (line.isBlank()) {
                continue;
            }
            JSONObject message = new JSONObject(line.replace("${fpServer}", fingerprint.url()));
            String type = message.optString("type");
            int before = controller.get().getBridge().getOutput().size();
            if ("permissions".equals(type)) {
                grant = message.getBoolean("grant");
            } else if ("pause".equals(type)) {
                controller.pause();
            } else if ("resume".equals(type)) {
                controller.resume();
            } else {
                controller.get().getBridge().handleMessage(message.toString());
            }
            settle(controller.get(), before);
        }
        fingerprint.stop();
        velvetec.stop();
        telemetry.stop();
    }

    /** Runs the main looper, answers permission dialogs, and waits (bounded) for late replies. */
    private void settle(MainActivity activity, int before) throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            answerPermissionDialog(activity);
            int size = activity.getBridge().getOutput().size();
            if (size > before && size == seen) {
                return;
            }
            seen = size;
            Thread.sleep(100);
        }
    }

    void answerPermissionDialog(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
