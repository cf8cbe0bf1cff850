package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatRoomMemberStatus
import com.telreren.android.chat.sendbird.utils.MemberType

/**
 * A member of a chat room (the member, an adviser or a bot) as the screens show it.
 */
abstract class ChatRoomMember : ChatUser() {
    abstract val avatarUrl: String?
    abstract var displayName: String
    abstract var lastSeenDateEpochMillis: Long
    abstract var status: ChatRoomMemberStatus
    abstract val memberType: MemberType?
}
