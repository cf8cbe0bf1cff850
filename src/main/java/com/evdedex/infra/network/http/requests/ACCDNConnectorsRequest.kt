/*
 * Fetches the account's connector configuration and reports it through the supplied callback.
 * execute builds the URL from the domain and brand id, applies any certificate pins, and wraps the
 * callback so that a null body or one rejected by responseContainsError goes to onError. It then
 * hands the request to HttpHandler.
 */
package com.evdedex.infra.network.http.requests

import com.evdedex.infra.Command
import com.evdedex.infra.ICallback
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.http.HttpHandler
import com.evdedex.infra.network.http.request.HttpGetRequest
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.otel.LPTraceType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ACCDNConnectorsRequest(private val requestDomain: String?,
                                      private val brandId: String?,
                                      private val certificates: List<String>?,
                                      val callback: ICallback<String, Exception>) : Command {

    private val TAG = "ACCDNConnectorsRequest"

    private val ACCDN_URL =
        "https://%s/api/account/%s/configuration/le-connectors/all-connectors"

    override fun execute() {
        // On a null or empty domain this returns without calling the callback, so the caller gets
        // neither success nor error.
        if (requestDomain == null || requestDomain.isEmpty()) {
            return
        }

        LPLog.i(TAG, "Sending ACCDN connectors request...")

        // A null brandId is formatted as the text "null" in the path.
        val url =
            String.format(ACCDN_URL, requestDomain, brandId)

        val httpRequest: HttpRequest = HttpGetRequest(url, LPTraceType.ACCDN_CONNECTORS_REQ)
        httpRequest.setCertificatePinningKeys(certificates)
        httpRequest.setCallback(object: ICallback<String, Exception> {
            override fun onSuccess(response: String?) {
                LPLog.i(TAG, "Successfully got connector information: $response")
                // A successful HTTP response can still become an error here; the exception message
                // is the raw body.
                if (response == null || responseContainsError(response)) {
                    callback.onError(Exception(response))
                } else {
                    callback.onSuccess(response)
                }
            }

            override fun onError(exception: Exception) {
                LPLog.w(TAG, "Failed to get connector information: $exception")
                callback.onError(exception)
            }

        })

        HttpHandler.execute(httpRequest)
    }

    private fun responseContainsError(response: String): Boolean {
        return try {
            // Only a non-empty JSON array counts as valid, so "[]" is an error.
            val jsonArray = JSONArray(response)
            jsonArray.length() <= 0
        } catch (ex: JSONException) {
            // Anything that is not an array is an error; an object's "error" field is only logged.
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.has("error")) {
                    val errorValue = jsonObject.get("error")
                    LPLog.w(TAG, "Got error response: $errorValue")
                }
            } catch (ex2: Exception) {
            }
            true
        }
    }
}
