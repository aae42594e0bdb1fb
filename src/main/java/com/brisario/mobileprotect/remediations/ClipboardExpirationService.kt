package com.brisario.mobileprotect.remediations

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.brisario.mobileprotect.IndividualConfig
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.SdkEvent
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.Timer
import java.util.TimerTask

class ClipboardExpirationService(val context: Context, mobileProtectConfig: MobileProtectConfig) {

    private var timer = Timer()
    private val clipboardManager by lazy {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    /**
     * Stays at the default until init sets it; the timer reads it when each job is scheduled.
     */
    private var timeoutMs: Long = DEFAULT_TIMEOUT

    private val config: IndividualConfig? = mobileProtectConfig.individualConfigMap[MobileProtectConfig.CLIPBOARD]

    private val isEnabled: Boolean
        get() = config != null && config.isEnabled

    /**
     * Initialize the service that will clean the clipboard after a period of time.
     *
     * If the clean clipboard remediation is enabled, will add the listener for new content added to the clipboard
     * and schedule job to clear the clipboard after the given [timeout].
     * If the [timeout] is not provided, it will use 60s
     *
     * @param timeout the timeout for the clipboard clean check
     */
    fun init(timeout: Long = DEFAULT_TIMEOUT) {
        this.timeoutMs = timeout

        if (isEnabled) {
            // Add a listener to the clipboard manager
            clipboardManager.addPrimaryClipChangedListener(primaryClipChangedListener)
        }
    }

    private val primaryClipChangedListener =
        ClipboardManager.OnPrimaryClipChangedListener {
            // Content is checked again because the listener also fires when this service clears or
            // replaces the clip.
            if (clipboardManager.containsPrimaryClip(context)) {
                cleanClipboardAfterTimeout()
            }
        }

    private fun cleanClipboardAfterTimeout() {
        // A cancelled Timer cannot take new tasks, so a new one is made; this also restarts the
        // countdown on each copy, so only the latest content gets the full timeout.
        timer.cancel()
        timer = Timer()
        // schedule the job to clean the clipboard
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    cleanClipboard()
                }
            },
            timeoutMs,
        )
    }

    private fun cleanClipboard() {
        try {
            // clearPrimaryClip exists from API 28; older versions instead overwrite the clip with
            // an empty one flagged sensitive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager.clearPrimaryClip()
            } else {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText("", null).apply {
                        // With null text the replacement clip is blank, so containsPrimaryClip
                        // reports false below API 28 and the listener does not schedule another
                        // clean.
                        description.extras =
                            PersistableBundle().apply {
                                putBoolean("android.content.extra.IS_SENSITIVE", true)
                            }
                    },
                )
            }

            SdkEvent.logNewEvent(
                "MOBILE_PROTECT_ADDED_EXPIRATION",
                null,
                context,
            )
        } catch (e: Throwable) {
            LogInstrumentation.e("MP_ANDROID", "Unable to clean the clipboard", e)
        }
    }
}
