/*
 * Returns the auth params only for the brand the connection was initialised with; any other brand,
 * or a connection with no brand, gets null.
 */
package com.evdedex.messaging.controller

import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.messaging.MessagingConnection

/**
 * The authentication of each brand's account.
 */
class AccountsController internal constructor(private val connection: MessagingConnection) {
    fun getLPAuthenticationParams(brandId: String): LPAuthenticationParams? =
        connection.authParams.takeIf { brandId == connection.brandId }
}
