/*
 * Gson maps the archived room's five string keys, including archivedAt, into private fields. The
 * data class's equals, hashCode and toString still use all five.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
data class PutArchiveRoomResponse(
    @field:SerializedName("archivedAt")
    private val archivedAt: String,
    @field:SerializedName("createdAt")
    private val createdAt: String,
    @field:SerializedName("displayState")
    private val displayState: String,
    @field:SerializedName("roomId")
    private val roomId: String,
    @field:SerializedName("status")
    private val status: String
)
