package org.apache.cordova.plugin

import android.content.Intent
import android.os.Bundle

import org.apache.cordova.CordovaActivity

/**
 * Activity that starts a fresh copy of itself and then finishes, so it never stays on the back
 * stack.
 */
class CustomTabRedirectActivity : CordovaActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("CustomTabRedirectActivity onCreate")
        // Create an intent to bring the activity to the foreground
        val intent = Intent(this, CustomTabRedirectActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance below instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }
}
