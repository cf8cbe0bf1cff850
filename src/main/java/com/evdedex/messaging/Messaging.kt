package com.evdedex.messaging

import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.messaging.controller.AccountsController
import com.evdedex.messaging.sdk.api.EvdeDex

/**
 * The messaging controller the SDK's screens ask: whether it is initialised, each account's
 * authentication and the shown conversation's params; moveToForeground brings the connection back
 * when a screen of the brand comes to the front.
 */
class Messaging internal constructor(private val connection: MessagingConnection) {
    @JvmField
    val mAccountsController = AccountsController(connection)

    val isInitialized: Boolean
        get() = connection.isInitialized

    val conversationViewParams: ConversationViewParams?
        get() = EvdeDex.getConversationViewParams()

    fun moveToForeground(brandId: String, authParams: LPAuthenticationParams, conversationViewParams: ConversationViewParams) {
        if (brandId == connection.brandId) {
            connection.reconnect(authParams)
        }
    }
}
