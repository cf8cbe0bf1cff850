/*
 * Holds a chat room locally as nothing but its URL string.
 */
package com.telreren.android.chat.domain.models

internal data class LocalChatRoom(
    val chatUrl: String
)
