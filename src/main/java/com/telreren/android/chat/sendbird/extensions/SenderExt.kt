/*
 * Wraps an SDK message Sender in the same SendBirdChatRoomMemberImpl used for channel members, so
 * both appear as ChatRoomMember.
 */
package com.telreren.android.chat.sendbird.extensions

import com.telreren.android.chat.sendbird.SendBirdChatRoomMemberImpl
import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.sendbird.android.Sender

internal fun Sender.wrap(): ChatRoomMember {
    return SendBirdChatRoomMemberImpl(this)
}
