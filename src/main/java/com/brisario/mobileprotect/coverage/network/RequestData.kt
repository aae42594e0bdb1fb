/*
 * Holds one captured request and turns it into the event context that gets logged; data-class
 * equality over all three fields drives deduplication.
 */
package com.brisario.mobileprotect.coverage.network

import com.brisario.mobileprotect.model.EventContext

data class RequestData(
    val url: String,
    val method: String,
    var contentType: String = ""
) {
    fun toEventContextMap(): EventContext =
        EventContext(
            mapOf(
                "url" to url,
                "http_method" to method,
                "response_content_type" to contentType
            )
        )
}
