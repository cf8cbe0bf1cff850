package com.evdedex.infra.otel.exporters

import com.evdedex.infra.ICallback
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.http.HttpHandler
import com.evdedex.infra.network.http.request.HttpPostRequest
import com.evdedex.infra.otel.LPTraceType
import com.evdedex.infra.otel.OtelUtils
import com.evdedex.infra.otel.models.OtlpResource
import com.evdedex.infra.otel.models.OtlpSpan
import com.nimbusds.jose.shaded.gson.Gson
import com.nimbusds.jose.shaded.gson.JsonObject

/**
 * `OtlpHttpExporter` is a class that exports trace data to an HTTP endpoint using the OpenTelemetry (OTLP) format.
 *
 * @property mEndpoint The URL of the HTTP endpoint to export the trace data to.
 * @property mResource An OTLP resource that describes the entity for which telemetry is being captured.
 *
 * Implements `OtlpExporter` interface which defines the `export` method for exporting spans.
 */
class OtlpHttpExporter(private var mEndpoint: String, private var mResource: OtlpResource) : OtlpExporter {

    /**
     * Exports a list of spans.
     *
     * @param spans The list of spans to export.
     */
    override fun export(spans: List<OtlpSpan>) {
        val traceSpans = OtelUtils.createTrace(mResource, spans)
        // Gson writes property names as JSON keys, so the model field names form the OTLP JSON
        // payload. Renaming them changes the wire format.
        val requestBody: JsonObject? = Gson().toJsonTree(traceSpans).asJsonObject

        requestBody?.let {
            LPLog.d(TAG,"Otel export body: $it")
            // The export is sent once. A failure is only logged in the callback, and the spans are
            // not kept for another attempt.
            sendPostRequest(getHttpPostRequest(requestBody))
        }
    }

    /**
     * Sends a POST request.
     *
     * @param postRequest The POST request to send.
     */
    private fun sendPostRequest(postRequest: HttpPostRequest) {
        LPLog.d(TAG, "Otel sendPostRequest: url : ${postRequest.url}")
        // Each export request gets TIMEOUT (30000) set here rather than keeping the request's own
        // value.
        postRequest.timeout = TIMEOUT
        HttpHandler.execute(postRequest)
    }

    /**
     * Returns a POST request.
     *
     * @param requestBody The body of the request.
     * @return An HttpPostRequest object.
     */
    private fun getHttpPostRequest(requestBody: JsonObject): HttpPostRequest {
        val postRequest = HttpPostRequest(mEndpoint, LPTraceType.NOT_TRACKING)
        postRequest.body = OtlpJsonObjectBody(requestBody)
        addHeaders(postRequest)
        // Both outcomes are only logged, and no result reaches the caller of export.
        postRequest.setCallback(object : ICallback<String, Exception> {
            override fun onSuccess(value: String?) {
                LPLog.d(TAG, "Otel export succeeded")
            }

            override fun onError(exception: Exception?) {
                LPLog.d(TAG, "Otel export failed: ${exception?.message}")
            }
        })

        return postRequest
    }

    /**
     * Adds headers to the request.
     *
     * @param postRequest The request to add headers to.
     */
    private fun addHeaders(postRequest: HttpPostRequest) {
        // Content type is sent as a header and also reported by the body's getContentType. Both
        // are application/json.
        postRequest.addHeader(HTTP_HEADER_CONTENT_TYPE, HTTP_CONTENT_TYPE)
        postRequest.addHeader(HTTP_HEADER_ACCEPT, HTTP_ACCEPT)
    }

    companion object {
        const val TIMEOUT = 30000
        const val HTTP_CONTENT_TYPE = "application/json"
        const val HTTP_ACCEPT = "application/json"
        const val HTTP_HEADER_CONTENT_TYPE = "Content-type"
        const val HTTP_HEADER_ACCEPT = "Accept"
        private const val TAG = "OtlpHttpExporter"
    }
}
