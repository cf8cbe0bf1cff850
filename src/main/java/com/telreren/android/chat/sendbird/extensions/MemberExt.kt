/*
 * Wraps an SDK channel Member in SendBirdChatRoomMemberImpl, exposing it through the
 * ChatRoomMember interface.
 */
package com.telreren.android.chat.sendbird.extensions

import com.telreren.android.chat.sendbird.SendBirdChatRoomMemberImpl
import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.sendbird.android.Member

internal fun Member.wrap(): ChatRoomMember {
    return SendBirdChatRoomMemberImpl(this)
}
