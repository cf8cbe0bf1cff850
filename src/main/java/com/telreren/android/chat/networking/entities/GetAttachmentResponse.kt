/*
 * Gson reads the "attachmentsEnabled" flag into a private field through its backing-field
 * annotation.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

data class GetAttachmentResponse(
    @field:SerializedName("attachmentsEnabled")
    private val attachmentsEnabled: Boolean
)
