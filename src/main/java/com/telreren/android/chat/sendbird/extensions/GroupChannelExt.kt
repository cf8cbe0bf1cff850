/*
 * Wraps an SDK GroupChannel in SendBirdChatRoomImpl so callers see it only through the ChatRoom
 * interface.
 */
package com.telreren.android.chat.sendbird.extensions

import com.telreren.android.chat.sendbird.SendBirdChatRoomImpl
import com.telreren.android.chat.sendbird.api.ChatRoom
import com.sendbird.android.GroupChannel

internal fun GroupChannel.wrap() : ChatRoom {
    return SendBirdChatRoomImpl(this)
}
