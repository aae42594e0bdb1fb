package us.tormebex.nj.sports.gpt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.getcapacitor.Bridge;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The page around the started app, for AppStart and the tests: sends the page's messages to
 * MainActivity's Bridge, answers the system's permission dialogs as the page says (grant), and
 * reads the replies.
 */
public class Page {
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    public final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    public boolean grant = true;

    public Bridge bridge() {
        return app.get().getBridge();
    }

    public void send(String message) {
        bridge().handleMessage(message);
        idle();
    }

    public void cordova(String callbackId, String service, String action, String args) {
        send(cordovaMessage(callbackId, service, action, args));
    }

    public static String cordovaMessage(String callbackId, String service, String action, String args) {
        return "{\"type\":\"cordova\",\"callbackId\":\"" + callbackId + "\",\"service\":\"" + service
                + "\",\"action\":\"" + action + "\",\"actionArgs\":" + args + "}";
    }

    /** Runs the main looper; an open permission dialog is answered as the system does. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult dialog = shadowOf(app.get()).getNextStartedActivityForResult();
        if (dialog == null || !REQUEST_PERMISSIONS.equals(dialog.intent.getAction())) {
            return;
        }
        String[] permissions = dialog.intent.getStringArrayExtra(PERMISSION_NAMES);
        // As the system does from Android 11 on, background location asked together with a
        // foreground location permission not yet granted is refused.
        boolean refused = false;
        if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            for (String permission : permissions) {
                refused |= !permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && permission.endsWith("_LOCATION")
                        && app.get().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
            }
        }
        boolean granted = grant && !refused;
        int[] results = new int[permissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app.get().getApplication()).grantPermissions(permissions);
        }
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, permissions).putExtra(PERMISSION_RESULTS, results);
        shadowOf(app.get()).receiveResult(dialog.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The replies to one call so far, oldest first. */
    public List<JSONObject> replies(String callbackId) throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        for (String line : new ArrayList<>(bridge().getOutput())) {
            JSONObject reply = line.startsWith("{") ? new JSONObject(line) : null;
            if (reply != null && callbackId.equals(reply.optString("callbackId"))) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /** Waits, up to 10 s, for a reply to the call whose text contains the given text. */
    public JSONObject await(String callbackId, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (JSONObject reply : replies(callbackId)) {
                if (reply.toString().contains(text)) {
                    return reply;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply " + callbackId + " with " + text + " in " + bridge().getOutput());
    }
}
