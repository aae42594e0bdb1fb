/*
 * Reports each captured HTTP request once as a URL_ACCESSED SDK event. logRequest checks
 * configuration, then dedupeAndFilter drops repeats, site-local IP literals and the SDK's own
 * hosts before running the logging action. A request joins limitedDeque only after it is logged,
 * so requests that were filtered out are checked again on every call.
 */
package com.brisario.mobileprotect.coverage.network

import android.net.InetAddresses
import android.net.Uri
import android.os.Build
import android.util.Patterns
import com.brisario.mobileprotect.IndividualConfig
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.dequeLimiter
import com.brisario.mobileprotect.model.SdkEvent
import java.net.InetAddress

object NetworkCaptureService {

    // Requests to the SDK's own backend are not reported
    private val domainsToIgnore = listOf(
        "ingest-host.example",
        "fallback-host.example"
    )
        .joinToString(separator = "|", prefix = "(?i)").toRegex()

    private val limitedDeque by dequeLimiter<RequestData>(100)

    private val config: IndividualConfig?
        get() = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.COVERAGE_METRICS)

    /**
     * False while MobileProtect has no config; a config with no coverage-metrics entry counts as
     * enabled.
     */
    private val shouldReport: Boolean
        get() {
            if (MobileProtect._config == null) return false
            return config?.let {
                it.isEnabled
            } ?: true
        }

    fun logRequest(requestData: RequestData) {
        if (!shouldReport) return

        dedupeAndFilter(requestData) {
            SdkEvent.logNewEvent(
                "URL_ACCESSED",
                requestData.toEventContextMap(),
                MobileProtect._hostApplication
            )
        }
    }

    private inline fun dedupeAndFilter(requestData: RequestData?, action: () -> Unit) {
        if (requestData == null) return
        if (limitedDeque.contains(requestData)) return

        val url = requestData.url
        // Strips IPv6 brackets, so [fe80::1] becomes fe80::1; when no host can be parsed, the
        // whole URL string is checked instead.
        val host = (Uri.parse(url).host ?: url).removeSurrounding("[", "]")

        // Requests to site-local IP addresses are skipped
        if (isIpValid(host)) {
            // Only numeric literals get here, so getByName does no DNS lookup; an exception is
            // ignored and the request is kept, while the return leaves dedupeAndFilter without
            // logging.
            runCatching {
                if (InetAddress.getByName(host).isSiteLocalAddress) return
            }
        }

        // Case-insensitive and matched anywhere in the full URL, not just the host.
        if (domainsToIgnore.containsMatchIn(url)) return

        action()
        limitedDeque.add(requestData)
    }

    private fun isIpValid(ip: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        InetAddresses.isNumericAddress(ip)
    } else {
        @Suppress("DEPRECATION")
        Patterns.IP_ADDRESS.matcher(ip).matches()
    }

}
