/*
 * Request body for the token call, in which only authToken may be null.
 */
package com.calrovo.galvovan.network.sso.model

data class SsoRequest(
    val product: String = "",
    val authToken: String? = null,
    val deeplink: String = "",
)
