package com.calrovo.galvovan.devices.network.model

/**
 * The partner sign-in page to open.
 */
data class OAuthRedirectUrlResponse(
    val url: String
)
