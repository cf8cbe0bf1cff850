/*
 * Response body of the token call, whose single ssoToken field is declared non-null.
 */
package com.calrovo.galvovan.network.sso.model

data class SsoResponse(
    val ssoToken: String,
)
