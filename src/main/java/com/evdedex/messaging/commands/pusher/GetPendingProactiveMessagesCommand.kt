/*
 * Fetches the consumer's pending proactive messages from the pusher service and returns them
 * parsed as a list of PushMessage. execute checks appId and creates a PusherHelper, then waits for
 * the network if needed. authorizeAndSendRequest waits for authentication to complete before
 * sendRequest builds the GET URL from the helper's domain, consumer id and token. A non-blank
 * response is parsed and posted to the callback on the main thread. Any missing value, request
 * failure or empty body goes through notifyError instead.
 */
package com.evdedex.messaging.commands.pusher

import com.evdedex.infra.Command
import com.evdedex.infra.ICallback
import com.evdedex.infra.Infra
import com.evdedex.infra.InternetConnectionService
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.model.PushMessage
import com.evdedex.infra.utils.PushMessageParser
import com.evdedex.messaging.LpError
import com.evdedex.messaging.Messaging
import com.evdedex.messaging.model.SynchronizedAuthenticationCompletedCallback
import com.evdedex.messaging.model.SynchronizedInternetConnectionCallback
import com.evdedex.messaging.network.http.GetPendingProactiveMessagesRequest
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * GetPendingProactiveMessagesCommand
 * Send GET request to pusher to get all pending proactive messages for the consumer.
 */
internal class GetPendingProactiveMessagesCommand(
    private val controller: Messaging,
    private val brandId: String,
    private val appId: String,
    private val authParams: LPAuthenticationParams,
    private val callback: ICallback<List<PushMessage>, Exception>
) : Command {
    private var mPusherHelper: PusherHelper? = null

    override fun execute() {
        // A blank appId is rejected before any helper, network or authentication work, because it
        // is a required query parameter.
        if (appId.isNotBlank()) {
            mPusherHelper = PusherHelper(brandId, controller)
            validateNetworkState()
        } else {
            notifyError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing appID"))
        }
    }

    private fun validateNetworkState() {
        if (InternetConnectionService.isNetworkAvailable()) {
            authorizeAndSendRequest()
        } else {
            SynchronizedInternetConnectionCallback {
                authorizeAndSendRequest()
            }.execute()
        }
    }

    private fun authorizeAndSendRequest() {
        // The returned flag tells whether the callback is now waiting for authentication, and the
        // inner onSuccess or onError later drives sendRequest or notifyError.
        val isWaiting = SynchronizedAuthenticationCompletedCallback(
            controller.mAccountsController,
            brandId,
            object : ICallback<Void?, Exception> {
                override fun onSuccess(result: Void?) {
                    LPLog.d(TAG, "onSuccess")
                    sendRequest()
                }

                override fun onError(e: Exception?) {
                    LPLog.e(TAG, ErrorCode.ERR_0000016G, "Failed when execute SynchronizedAuthenticationCompletedCallback")
                    // A null error is replaced with a generic exception, so callback.onError
                    // always receives a non-null value.
                    notifyError(e ?: Exception("Failed when execute SynchronizedAuthenticationCompletedCallback"))
                }
            }
        ).executeWithReturnValue()

        // connectForApiUsage is called for the brand with authParams only when isWaiting is false,
        // and it is skipped otherwise.
        if (!isWaiting) {
            controller.connectForApiUsage(brandId, authParams, null, true)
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
                    val certificatePinningKeys = mPusherHelper?.certificatePinningKeys
                    // The template takes domain, brandId, appId, consumerId and the limit, so the
                    // query ends with "&os=android&v=1&limit=50".
                    val url = LIST_MESSAGES_URL.format(domain, brandId, appId, consumerId, LIST_MESSAGES_LIMIT)
                    // Unlike the delete command, the app id here comes from the constructor and
                    // not the helper. The token and pinning keys are handed to the request object
                    // instead of being set as headers here.
                    GetPendingProactiveMessagesRequest(url, authToken, certificatePinningKeys,
                        object : ICallback<String?, Exception> {
                            override fun onError(e: Exception?) {
                                notifyError(e ?: Exception("Unable to GetPendingProactiveMessagesCommand."))
                            }

                            override fun onSuccess(response: String?) {
                                // A null or whitespace-only body is treated as an error, not an
                                // empty list, so an empty list can only come from the parser.
                                if (response.isNullOrBlank()) {
                                    notifyError(Exception("null response"))
                                } else {
                                    val resultEntries = parseResponse(response)
                                    notifySuccess(resultEntries)
                                }
                            }
                        }).execute()
                } else {
                    notifyError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing auth token"))
                }
            } else {
                notifyError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing consumerID"))
            }
        } else {
            notifyError(Exception("Unable to GetPendingProactiveMessagesCommand. Error: Missing Domain"))
        }
    }

    private fun parseResponse(response: String): List<PushMessage> {
        // The brand id and application context are passed through to the parser along with the raw
        // body.
        return PushMessageParser.parsePendingProactiveMessages(brandId, controller.applicationContext, response)
    }

    private fun notifySuccess(list: List<PushMessage>) {
        // Success and error are both delivered on the main thread, whichever thread finished the
        // network call.
        Infra.instance.postOnMainThread {
            callback.onSuccess(list)
        }
    }

    private fun notifyError(e: Exception) {
        LPLog.e(TAG, ErrorCode.ERR_0000016G, e.message ?: "unknown")
        Infra.instance.postOnMainThread {
            // Only certificate-pinning failures also notify the events proxy with
            // INVALID_CERTIFICATE, and the callback is told in every case.
            if (e is SSLPeerUnverifiedException) {
                // notify event proxy only if its a certificate pinning issue
                controller.mEventsProxy.onError(LpError.INVALID_CERTIFICATE, e.message)
            }
            callback.onError(e)
        }
    }

    companion object {
        private const val LIST_MESSAGES_URL = "https://%1\$s/api/account/%2\$s/proactive/pending-messages?" +
            "appId=%3\$s&consumerId=%4\$s&os=android&v=1&limit=%5\$s"
        private const val TAG = "GetPendingProactiveMessagesCommand"
        /**
         * This is the value substituted into the limit query parameter on each list request.
         */
        private const val LIST_MESSAGES_LIMIT = 50
    }
}
