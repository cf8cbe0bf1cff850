package com.telreren.android.chat.sendbird.api

/**
 * Simple abstraction of a ChatUser. Has a id and token for authentication onto the chat
 * @property id : String representing an id of the user in the chat
 * @property token : String representing the token to send to the chat for the user to authenticate
 */
abstract class ChatUser {
    abstract val id: String
    abstract val token: String?

    companion object {
        // Builds an anonymous instance that holds the given values. A null token is allowed.
        fun create(userId: String, token: String?): ChatUser = object : ChatUser() {
            override val id = userId
            override val token = token
        }
    }
}
