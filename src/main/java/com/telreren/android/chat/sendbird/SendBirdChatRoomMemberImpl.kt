/*
 * Wraps a SendBird User as a ChatRoomMember, copying its fields as constructor defaults so callers
 * can override any of them. An active user maps to ONLINE and any other to OFFLINE. Token defaults
 * to an empty string, and memberType is parsed from the "userType" metadata entry.
 */
package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.telreren.android.chat.sendbird.utils.ChatRoomMemberStatus
import com.telreren.android.chat.sendbird.utils.MemberType
import com.sendbird.android.User

internal data class SendBirdChatRoomMemberImpl(
    private val member: User,
    override val avatarUrl: String? = member.profileUrl,
    override var displayName: String = member.nickname,
    override var lastSeenDateEpochMillis: Long = member.lastSeenAt,
    override var status: ChatRoomMemberStatus = when (member.isActive) {
        true -> ChatRoomMemberStatus.ONLINE
        else -> ChatRoomMemberStatus.OFFLINE
    },
    override val id: String = member.userId,
    override val token: String? = "",
    override val memberType: MemberType? = MemberType.fromString(member.metaData["userType"]),
) : ChatRoomMember()
