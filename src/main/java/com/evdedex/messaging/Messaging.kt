package com.evdedex.messaging

import com.evdedex.api.response.model.DeliveryStatusUpdateInfo
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.ICallback
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.log.LPLog
import com.evdedex.messaging.controller.AccountsController
import com.evdedex.messaging.sdk.api.EvdeDex
import org.json.JSONObject

/**
 * The messaging controller the SDK's screens ask: whether it is initialised, each account's
 * authentication and the shown conversation's params; moveToForeground brings the connection back
 * when a screen of the brand comes to the front; sendMessage posts a consumer message into the
 * brand's open conversation; mEventsProxy passes events on to the host app.
 */
class Messaging internal constructor(private val connection: MessagingConnection) {
    @JvmField
    val mAccountsController = AccountsController(connection)

    @JvmField
    val mEventsProxy = EventsProxy(connection)

    val isInitialized: Boolean
        get() = connection.isInitialized

    val conversationViewParams: ConversationViewParams?
        get() = EvdeDex.getConversationViewParams()

    fun moveToForeground(brandId: String, authParams: LPAuthenticationParams, conversationViewParams: ConversationViewParams) {
        if (brandId == connection.brandId) {
            connection.reconnect(authParams)
        }
    }

    /**
     * Sends the text (with the info's metadata) to the open conversation of the brand, opening one
     * if none is; the shown conversation screen gets the conversation back.
     */
    fun sendMessage(brandId: String, targetId: String, message: String, info: DeliveryStatusUpdateInfo?) {
        if (brandId != connection.brandId) {
            LPLog.w(TAG, "sendMessage: not initialized for $brandId")
            return
        }
        connection.withSession(MessagingConnection.SessionCall<JSONObject> { c ->
            val conversationId = c.post("/conversations", JSONObject()).getString("conversationId")
            val body = JSONObject().put("text", message)
            info?.metadata?.let { body.put("metadata", it) }
            c.post("/conversations/$conversationId/messages", body)
        }, object : ICallback<JSONObject, Exception> {
            override fun onSuccess(value: JSONObject) {
                connection.conversationListener?.onSuccess(value)
            }

            override fun onError(exception: Exception) {
                LPLog.w(TAG, "sendMessage to $targetId failed", exception)
                connection.conversationListener?.onError(exception)
            }
        })
    }

    companion object {
        private const val TAG = "Messaging"
    }
}
