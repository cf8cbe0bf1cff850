/*
 * Maps snake_case token JSON keys onto Kotlin properties through Gson's SerializedName
 * annotations.
 */
package com.calrovo.galvovan.network.user.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key can still leave these non-null fields null.
 */
data class LegacyAuthResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresInSeconds: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("refresh_expires_in")
    val refreshExpiresInSeconds: Long,
)
