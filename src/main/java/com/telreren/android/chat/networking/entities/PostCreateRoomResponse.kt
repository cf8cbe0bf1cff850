/*
 * Has the same four nullable keys as a room-list item. Only roomId, the new room's id, can be read
 * outside the class.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
data class PostCreateRoomResponse(
    @field:SerializedName("createdAt")
    private val createdAt: String?,
    @field:SerializedName("displayState")
    private val displayState: String?,
    @field:SerializedName("roomId")
    val roomId: String?,
    @field:SerializedName("status")
    private val status: String?
)
