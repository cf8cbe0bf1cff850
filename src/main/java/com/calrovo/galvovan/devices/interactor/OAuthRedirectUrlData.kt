/*
 * Wraps the single authorization URL string used for an OAuth redirect.
 */
package com.calrovo.galvovan.devices.interactor

data class OAuthRedirectUrlData(
    val authUrl: String
)
