/*
 * Gson maps a JSON error body's "error" key to a nullable string.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @field:SerializedName("error")
    val error: String?
)
