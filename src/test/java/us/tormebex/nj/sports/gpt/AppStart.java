package us.tormebex.nj.sports.gpt;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    @Test
    public void run() throws Exception {
        FingerprintServer fingerprint = new FingerprintServer(0);
        VelveTecServer velvetec = new VelveTecServer(0);
        System.setProperty("velvetec.server", velvetec.url());
        TelemetryServer telemetry = new TelemetryServer(0);
        System.setProperty("mobileprotect.telemetry", telemetry.url());
        Page page = new Page();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
            if (line.isBlank()) {
                continue;
            }
            JSONObject message = new JSONObject(line.replace("${fpServer}", fingerprint.url()));
            String type = message.optString("type");
            int before = page.bridge().getOutput().size();
            if ("permissions".equals(type)) {
                page.grant = message.getBoolean("grant");
            } else if ("pause".equals(type)) {
                page.app.pause();
            } else if ("resume".equals(type)) {
                page.app.resume();
            } else {
                page.send(message.toString());
            }
            settle(page, before);
        }
        fingerprint.stop();
        velvetec.stop();
        telemetry.stop();
    }

    /** Runs the main looper, answers permission dialogs, and waits (bounded) for late replies. */
    private void settle(Page page, int before) throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            page.idle();
            int size = page.bridge().getOutput().size();
            if (size > before && size == seen) {
                return;
            }
            seen = size;
            Thread.sleep(100);
        }
    }
}
