package com.evdedex.infra.otel.exporters

import com.evdedex.infra.network.http.body.HttpRequestBody
import com.nimbusds.jose.shaded.gson.JsonObject

/**
 * `OtlpJsonObjectBody` is a class that provides the body of an HTTP request from a `JsonObject`.
 *
 * @property jsonObject The `JsonObject` to use as the body of the request.
 *
 * Implements `HttpRequestBody` interface which defines the method for getting the body content as a String.
 */
class OtlpJsonObjectBody(private val jsonObject: JsonObject) : HttpRequestBody {

    /**
     * Returns the string representation of the `JsonObject`.
     *
     * @return A `String` representation of the `JsonObject`.
     */
    override fun get(): String {
        // The JSON text is produced when get() is called, not when the body is built. Gson's
        // toString gives compact JSON.
        return jsonObject.toString()
    }

    /**
     * Returns the content type of the body.
     *
     * @return A `String` representing the content type "application/json".
     */
    override fun getContentType(): String {
        // This matches the Content-type header that the exporter adds.
        return "application/json"
    }

    /**
     * Indicates whether the body is a string.
     *
     * @return Always `true`.
     */
    override fun isString(): Boolean {
        return true
    }
}
