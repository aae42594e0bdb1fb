package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import us.tormebex.nj.sports.gpt.R;

@RunWith(RobolectricTestRunner.class)
public class TrustlyWebAuthTest {
    private final List<PluginResult> replies = new ArrayList<>();
    private final List<String> scripts = new ArrayList<>();
    private TrustlyWebAuth plugin;
    private CordovaActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        plugin = new TrustlyWebAuth();
        plugin.initialize(new CordovaInterface() {
            public AppCompatActivity getActivity() { return activity; }
            public ExecutorService getThreadPool() { return null; }
            public boolean hasPermission(String permission) { return true; }
            public void requestPermissions(CordovaPlugin p, int requestCode, String[] permissions) { }
        }, new CordovaWebView() {
            public void sendPluginResult(PluginResult result, String callbackId) { replies.add(result); }
            public void sendJavascript(String statement) { scripts.add(statement); }
        });
    }

    private String callbackUrl() {
        return activity.getString(R.string.custom_url_scheme) + "://callback";
    }

    @Test
    public void startOpensCustomTabAndNotifiesPageOnceOnResume() throws Exception {
        JSONArray args = new JSONArray().put("https://example.test/pay").put(callbackUrl());
        assertTrue(plugin.execute("start", args, new CallbackContext("1", plugin.webView)));
        assertEquals(PluginResult.Status.OK, replies.get(0).getStatus());

        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.test/pay"), tab.getData());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        plugin.onPause(false);
        plugin.onResume(false);
        plugin.onPause(false);
        plugin.onResume(false);
        assertEquals(List.of("window.Trustly.proceedToChooseAccount()"), scripts);
    }

    @Test
    public void startWithoutArgumentsIsRefused() {
        // The Cordova host turns the JSONException of a missing argument into the error reply.
        CordovaPlugin asHostSeesIt = plugin;
        try {
            asHostSeesIt.execute("start", new JSONArray(), new CallbackContext("2", plugin.webView));
            throw new AssertionError("no error for missing arguments");
        } catch (JSONException expected) {
            assertTrue(replies.isEmpty());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void callbackUrlOpensRedirectActivityWhichRestartsItselfAndFinishes() {
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = activity.getPackageManager().resolveActivity(callback, 0);
        assertEquals(CustomTabRedirectActivity.class.getName(), target.activityInfo.name);

        CustomTabRedirectActivity redirect =
                Robolectric.buildActivity(CustomTabRedirectActivity.class, callback).create().get();
        Intent restart = shadowOf(redirect).getNextStartedActivity();
        assertEquals(CustomTabRedirectActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(redirect.isFinishing());
    }
}
