/*
 * Describes one chat room entry; all four properties are nullable Strings, and createdAt stays
 * unparsed text.
 */
package com.calrovo.galvovan.network.chat.model

import com.google.gson.annotations.SerializedName

data class SpeakEasyGetRoomsResponseItem(
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("displayState")
    val displayState: String?,
    @SerializedName("roomId")
    val roomId: String?,
    @SerializedName("status")
    val status: String?
)
