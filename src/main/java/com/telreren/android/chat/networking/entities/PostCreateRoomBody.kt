/*
 * Request body that Gson serialises to JSON with the messageHref, pageTitle, adviserType and
 * intent keys to create a room.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

/**
 * By default Gson leaves a null adviserType or intent out of the output.
 */
data class PostCreateRoomBody(
    @field:SerializedName("messageHref")
    private val messageHref: String,
    @field:SerializedName("pageTitle")
    private val pageTitle: String,
    @field:SerializedName("adviserType")
    private val adviserType: String?,
    @field:SerializedName("intent")
    private val intent: String?
)
