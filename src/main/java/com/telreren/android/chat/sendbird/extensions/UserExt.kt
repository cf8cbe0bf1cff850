/*
 * Wraps an SDK User in SendBirdChatUserImpl so callers work only with the ChatUser interface.
 */
package com.telreren.android.chat.sendbird.extensions

import com.telreren.android.chat.sendbird.SendBirdChatUserImpl
import com.telreren.android.chat.sendbird.api.ChatUser
import com.sendbird.android.User

internal fun User.wrap(): ChatUser {
    return SendBirdChatUserImpl(this)
}
