/*
 * Sends an authenticated GET for pending proactive messages and passes the raw response text to an
 * optional callback. execute configures the request in a fixed order: timeout, bearer header,
 * certificate pinning keys, then the wrapping callback. Only after that is the request handed to
 * HttpHandler. A null or empty body is turned into an error, so a success callback always receives
 * non-empty text.
 */
package com.evdedex.messaging.network.http

import com.evdedex.infra.Command
import com.evdedex.infra.ICallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.http.HttpHandler
import com.evdedex.infra.network.http.request.HttpGetRequest
import com.evdedex.infra.otel.LPTraceType

internal class GetPendingProactiveMessagesRequest(private val requestURL: String, private val token: String, private val certificates: List<String?>?, private val callback: ICallback<String, Exception>?) : Command {
    override fun execute() {
        val httpGetRequest = HttpGetRequest(requestURL, LPTraceType.PUSHER_GET_PENDING_PROACTIVE_MESSAGES_REQ)
        httpGetRequest.timeout = 30000
        addHeaders(httpGetRequest)
        // The pinning keys are passed exactly as given, including a null list.
        httpGetRequest.setCertificatePinningKeys(certificates)
        httpGetRequest.setCallback(createCallback())

        HttpHandler.execute(httpGetRequest)
    }

    private fun addHeaders(request: HttpGetRequest) {
        // add authentication
        request.addHeader("Authorization", "Bearer $token")
    }

    private fun createCallback(): ICallback<String, Exception> {
        return object : ICallback<String, Exception> {
            override fun onSuccess(response: String?) {
                // The full response body is written to the debug log.
                LPLog.d(TAG, "onSuccess $response")
                // An empty body is treated as a failure, so the caller never gets an empty
                // success.
                if (response.isNullOrEmpty()) {
                    callback?.onError(Exception("Get empty result"))
                } else {
                    callback?.onSuccess(response)
                }
            }

            /**
             * The exception is forwarded as received and may be null. When callback is null, all
             * outcomes are dropped.
             */
            override fun onError(e: Exception?) {
                LPLog.e(TAG, ErrorCode.ERR_0000016H, e?.message.orEmpty())
                callback?.onError(e)
            }
        }
    }

    companion object {
        private const val TAG = "GetPendingProactiveMessagesRequest"
    }

}
