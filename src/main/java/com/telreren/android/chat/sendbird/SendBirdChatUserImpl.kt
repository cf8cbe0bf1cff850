/*
 * Wraps a SendBird User as a ChatUser, taking the id from its userId and an empty token by
 * default.
 */
package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatUser
import com.sendbird.android.User

data class SendBirdChatUserImpl(
        internal val user: User,
        override val id: String = user.userId,
        override val token: String = ""
) : ChatUser()
