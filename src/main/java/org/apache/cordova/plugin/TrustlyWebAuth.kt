/*
 * Opens a URL in a Custom Tab when JavaScript calls the "start" action, and on the next resume
 * runs window.Trustly.proceedToChooseAccount() in the page. The loaded flag links the two: start
 * sets it only after a successful launch, and onResume reads and then clears it, so the script
 * runs once per launch.
 */
package org.apache.cordova.plugin

import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class TrustlyWebAuth : CordovaPlugin() {
    var loaded = false
        private set
    override fun execute(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ): Boolean {
        if (action == "start") {
            // Both arguments are read by position; a missing index makes getString throw a
            // JSONException out of execute.
            val requestURL = args.getString(0)
            val callBackURL = args.getString(1)
            start(requestURL, callBackURL, callbackContext)
            return true
        }
        return false
    }

    override fun onResume(multitasking: Boolean) {
        super.onResume(multitasking)
        if (loaded) {
            webView.sendJavascript("window.Trustly.proceedToChooseAccount()")
        }
        // Cleared on every resume, so later resumes without a new launch do nothing.
        loaded = false
    }

    private fun start(requestURL: String, callBackURL: String, callbackContext: CallbackContext) {
        try {

            val activity: AppCompatActivity = cordova.getActivity()
            val context: Context = activity
            launchUrl(context, requestURL)
            // Success is reported as soon as the tab opens, before the user finishes there.
            callbackContext.success()
            loaded = true
        } catch (e: Exception) {
            callbackContext.error(e.message)
        }
    }

    private fun launchUrl(activity: Context, url: String) {
        // on below line we are creating
        // a new custom tab intent.
        val builder = CustomTabsIntent.Builder()

        // on below line we are building
        // a custom tab intent.
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }
}
