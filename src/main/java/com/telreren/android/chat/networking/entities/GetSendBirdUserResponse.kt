/*
 * Gson maps the JSON access token, application id and SendBird user id into public fields. The
 * tokenLastRefreshed value is kept private.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

data class GetSendBirdUserResponse(
    @field:SerializedName("accessToken")
    val accessToken: String,
    @field:SerializedName("applicationId")
    val applicationId: String,
    @field:SerializedName("sendBirdUserId")
    val sendBirdUserId: String,
    @field:SerializedName("tokenLastRefreshed")
    private val tokenLastRefreshed: String
)
