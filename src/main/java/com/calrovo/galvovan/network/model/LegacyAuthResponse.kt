/*
 * Holds a token response parsed by Gson, mapping snake_case JSON keys to camelCase fields.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Both lifetimes are Long values whose names mark them as seconds.
 */
data class LegacyAuthResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresInSeconds: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("refresh_expires_in")
    val refreshExpiresInSeconds: Long
)
