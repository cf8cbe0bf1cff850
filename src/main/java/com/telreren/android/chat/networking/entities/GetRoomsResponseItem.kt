/*
 * Describes one room entry in the room list, with all four keys nullable so that absent JSON keys
 * leave the fields null. Only roomId can be read outside the class.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
data class GetRoomsResponseItem(
    @field:SerializedName("createdAt")
    private val createdAt: String?,
    @field:SerializedName("displayState")
    private val displayState: String?,
    @field:SerializedName("roomId")
    val roomId: String?,
    @field:SerializedName("status")
    private val status: String?
)
