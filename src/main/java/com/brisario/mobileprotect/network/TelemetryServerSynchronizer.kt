/*
 * Uploads stored SDK events to a report endpoint and deletes them locally once the server accepts
 * them. scheduleExecution runs this task on a single-thread scheduler; each run reads every stored
 * event, builds the JSON report and POSTs it with the API key as a bearer token. On any failure
 * the events stay stored, and the next run tries them again.
 */
package com.brisario.mobileprotect.network

import android.content.Context
import com.brisario.mobileprotect.model.MobileProtectDbHandler
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import org.json.JSONObject

class TelemetryServerSynchronizer(
    private val context: Context,
    private val mobileProtectApiKey: String
) : TimerTask() {
    override fun run() {
        sendEvents()
    }

    fun sendEvents() {
        val dbHelper = MobileProtectDbHandler.getInstance(context)
        val sdkEvents = dbHelper.allSdkEvents
        var statusCode: Int = -1
        if (sdkEvents.isNotEmpty()) {
            // The report is posted to the URL in the system property when it is set, else to the
            // default endpoint.
            val eventsReportJson = JsonReportGenerator.getEventsReportJson(sdkEvents, context)
            // Send the JSON string to the server
            statusCode = sendEventListToServer(eventsReportJson, System.getProperty(REPORT_URL_PROPERTY, "https://ingest-host.example/ingest/v1/sdk_events_reports"), mobileProtectApiKey)

            // -1 means no response code was read; any code below 400 counts as success, so 201
            // deletes the batch while 500 keeps it.
            if (statusCode != -1 && statusCode < 400) {
                LogInstrumentation.d("MP_ANDROID", "Status Code: $statusCode. Successfully submitted SDK event data to server")
                // Deletes the list that was read and sent in this run.
                dbHelper.deleteMultipleSdkEvents(sdkEvents)
            } else {
                LogInstrumentation.d("MP_ANDROID", "Status Code: $statusCode. Failed to submit SDK event data to server")
            }
        }
    }

    fun scheduleExecution() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        // The first run comes after 10 s, then each next run 30 s after the previous one ends, so
        // slow uploads never overlap.
        executor.scheduleWithFixedDelay(this, 10, 30, TimeUnit.SECONDS)
    }

    private fun sendEventListToServer(
        sdkEventsJson: JSONObject,
        reportUrl: String,
        mobileProtectApiKey: String
    ): Int {
        var responseCode: Int = -1
        var connection: HttpURLConnection? = null

        try {
            val url = URL(reportUrl)
            connection = URLConnectionInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Authorization", "Bearer $mobileProtectApiKey")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.outputStream.bufferedWriter(Charsets.UTF_8).use { writer ->
                writer.write(JSONObjectInstrumentation.toString(sdkEventsJson))
                writer.flush()
            }
            // Reading the code sends the request and waits for the server's reply.
            responseCode = connection.responseCode
        } catch (e: Throwable) {
            // Any error, including a malformed URL or a non-HTTP connection failing the cast, is
            // logged here and leaves the result at -1.
            LogInstrumentation.d("MP_ANDROID", e.message ?: "")
        } finally {
            connection?.disconnect()
        }
        return responseCode
    }

    companion object {
        /** System property that points the reports at another address; the default is unchanged. */
        const val REPORT_URL_PROPERTY = "mobileprotect.telemetry"
    }
}
