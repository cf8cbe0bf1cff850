/*
 * Request body that always serialises as a JSON object whose status is "archived".
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
class PutArchiveRoomBody {
    @field:SerializedName("status")
    private val status = "archived"
}
