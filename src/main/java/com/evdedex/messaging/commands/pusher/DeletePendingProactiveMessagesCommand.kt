/*
 * Removes the consumer's pending proactive messages for the given transaction ids by sending an
 * authenticated HTTP DELETE to the pusher domain. execute creates a PusherHelper and rejects an
 * empty id set. It then sends at once, or waits through SynchronizedInternetConnectionCallback
 * until the network is available. sendRequest reads the domain, consumer id, auth token and app id
 * from the helper and stops with a separate error at the first blank one. The HTTP result and
 * every failure go to the single callback, and failures are logged first.
 */
package com.evdedex.messaging.commands.pusher

import com.evdedex.infra.Command
import com.evdedex.infra.ICallback
import com.evdedex.infra.Infra
import com.evdedex.infra.InternetConnectionService
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.network.http.HttpHandler
import com.evdedex.infra.network.http.request.HttpDeleteRequest
import com.evdedex.infra.otel.LPTraceType
import com.evdedex.messaging.LpError
import com.evdedex.messaging.Messaging
import com.evdedex.messaging.model.SynchronizedInternetConnectionCallback
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * DeletePendingProactiveMessagesCommand
 * Send DELETE request to pusher to remove proactive messages using transactionIds.
 */
internal class DeletePendingProactiveMessagesCommand(
    private val controller: Messaging,
    private val brandId: String,
    private val transactionIds: Set<String>,
    val callback: ICallback<Boolean, Exception>
) : Command {
    /**
     * Source of the domain, consumer id, token, app id and pinning keys that sendRequest reads; it
     * is created in execute.
     */
    private var mPusherHelper: PusherHelper? = null

    override fun execute() {
        mPusherHelper = PusherHelper(brandId, controller)
        // An empty set fails at once with no network call, because the URL needs at least one
        // transaction id.
        if (transactionIds.isNotEmpty()) {
            validateStateAndSendRequest()
        } else {
            notifyError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: No transactionId"))
        }
    }

    private fun validateStateAndSendRequest() {
        // When offline, the send is deferred rather than failed, and the callback is not told
        // about the wait.
        if (InternetConnectionService.isNetworkAvailable()) {
            sendRequest()
        } else {
            SynchronizedInternetConnectionCallback {
                sendRequest()
            }.execute()
        }
    }

    private fun sendRequest() {
        if (mPusherHelper == null) {
            mPusherHelper = PusherHelper(brandId, controller)
        }
        val domain = mPusherHelper?.pusherDomain
        if (domain?.isNotBlank() == true) {
            val consumerId = mPusherHelper?.consumerId
            if (consumerId?.isNotBlank() == true) {
                val authToken = mPusherHelper?.authToken
                if (authToken?.isNotBlank() == true) {
                    val appId = mPusherHelper?.appId
                    if (appId?.isNotBlank() == true) {
                        // The ids are joined into one query value, so {"a","b"} becomes
                        // transactionIds=a,b in the URL.
                        val transactionIdsString = transactionIds.joinToString(separator = ",")
                        // The arguments fill the template's positional slots %1 to %5: domain,
                        // brandId, appId, consumerId and the joined ids.
                        val url = DELETE_MESSAGE_URL.format(domain, brandId, appId, consumerId, transactionIdsString)
                        val certificatePinningKeys = mPusherHelper?.certificatePinningKeys
                        // The token goes into the header as "Bearer " plus the token, and the
                        // helper's pinning keys are set on the request so a pinning failure
                        // surfaces as an exception.
                        val request = HttpDeleteRequest(url, LPTraceType.PUSHER_DELETE_PENDING_PROACTIVE_MESSAGES_REQ).also { httpRequest ->
                            httpRequest.addHeader(AUTHORIZATION_HEADER_KEY, BEARER_KEY + authToken)
                            httpRequest.setTimeout(HTTP_TIMEOUT)
                            httpRequest.setCertificatePinningKeys(certificatePinningKeys)
                        }

                        request.setCallback(object : ICallback<String, Exception> {
                            override fun onError(e: Exception) {
                                notifyError(e)
                            }

                            // The response body is ignored, and any success reports true.
                            override fun onSuccess(response: String) {
                                callback.onSuccess(true)
                            }
                        })
                        HttpHandler.execute(request)
                    } else {
                        notifyError(Exception("Unable to DeletePendingProactiveMessagesCommand. Error: Missing appID"))
                    }
                } else {
                    notifyError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing auth token"))
                }
            } else {
                notifyError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing consumerID"))
            }
        } else {
            notifyError(Exception("Unable to DeletePendingProactiveMessagesCommand.} Error: Missing Domain"))
        }
    }

    private fun notifyError(e: Exception) {
        // Logging happens on the calling thread, while the listener calls below are posted to the
        // main thread.
        LPLog.e(TAG, ErrorCode.ERR_0000016J, e.message ?: "unknown")
        Infra.instance.postOnMainThread {
            // Every error reaches callback.onError, but only an SSLPeerUnverifiedException also
            // raises INVALID_CERTIFICATE on the events proxy.
            if (e is SSLPeerUnverifiedException) {
                // notify event proxy only if its a certificate pinning issue
                controller.mEventsProxy.onError(LpError.INVALID_CERTIFICATE, e.message)
            }
            callback.onError(e)
        }
    }

    companion object {
        private const val DELETE_MESSAGE_URL = "https://%1\$s/api/account/%2\$s/proactive/pending-messages?" +
            "appId=%3\$s&consumerId=%4\$s&transactionIds=%5\$s&v=1"
        private const val TAG = "DeletePendingProactiveMessagesCommand"
        private const val AUTHORIZATION_HEADER_KEY = "Authorization"
        private const val BEARER_KEY = "Bearer "
        private const val HTTP_TIMEOUT = 30000
    }
}
