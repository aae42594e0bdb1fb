/*
 * Tests the web-auth Cordova service's start action as the page would call it through the app's
 * Bridge, and the redirect activity that the callback URL opens. The start tests send a Cordova
 * message through Page and check three things: the reply, the activity the app started, and the
 * Bridge's output after pause and resume. The redirect test resolves the callback URL through the
 * package manager. It then creates the activity it finds and checks that the activity restarts
 * itself and finishes.
 */
package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import us.tormebex.nj.sports.gpt.Page;
import us.tormebex.nj.sports.gpt.R;

/** The "start" action as the page calls it through the app's Bridge, and the redirect activity. */
@RunWith(RobolectricTestRunner.class)
public class TrustlyWebAuthTest {
    /**
     * The exact statement expected in the Bridge's output after the app resumes; it is compared by
     * equality, so every character must match.
     */
    private static final String SCRIPT = "window.Trustly.proceedToChooseAccount()";
    private Page page;

    @Before
    public void setUp() {
        // A new Page builds and sets up MainActivity again, so no output line or started activity
        // carries over from one test to the next.
        page = new Page();
    }

    private String callbackUrl() {
        return page.app.get().getString(R.string.custom_url_scheme) + "://callback";
    }

    @Test
    public void startOpensCustomTabAndNotifiesPageOnceOnResume() throws Exception {
        // The args text is placed into the message as it stands, so it must be a JSON array: here
        // the page URL first, then the callback URL.
        page.cordova("1", "TrustlyWebAuth", "start", "[\"https://example.test/pay\",\"" + callbackUrl() + "\"]");
        assertTrue(page.replies("1").get(0).getBoolean("success"));

        // The Custom Tab is started from the activity, so it is the next started activity recorded
        // on that activity's shadow.
        Intent tab = shadowOf(page.app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.test/pay"), tab.getData());
        // CustomTabsIntent always puts the session extra, so its presence tells a Custom Tab apart
        // from a plain browser view intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // Two pause and resume rounds: the statement must show up after the first resume and not
        // again after the second, so one start gives one notice.
        page.app.pause().resume().pause().resume();
        assertEquals(1, Collections.frequency(page.bridge().getOutput(), SCRIPT));
    }

    @Test
    public void startWithoutArgumentsIsRefused() throws Exception {
        // An empty argument list lacks the URLs, so start must fail and open nothing.
        page.cordova("2", "TrustlyWebAuth", "start", "[]");
        assertFalse(page.replies("2").get(0).getBoolean("success"));
        assertNull(shadowOf(page.app.get()).getNextStartedActivity());
    }

    @Test
    public void callbackUrlOpensRedirectActivityWhichRestartsItselfAndFinishes() {
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // This checks that the manifest routes a browsable view of the callback URL to the
        // redirect activity.
        ResolveInfo target = page.app.get().getPackageManager().resolveActivity(callback, 0);
        assertEquals(CustomTabRedirectActivity.class.getName(), target.activityInfo.name);

        // Only create() is run, so the restart and the finish must both happen inside onCreate.
        CustomTabRedirectActivity redirect =
                Robolectric.buildActivity(CustomTabRedirectActivity.class, callback).create().get();
        Intent restart = shadowOf(redirect).getNextStartedActivity();
        assertEquals(CustomTabRedirectActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking keeps only the two flags and allows any others; with only CLEAR_TOP set, the
        // masked value would differ from flags and the test would fail.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(redirect.isFinishing());
    }
}
