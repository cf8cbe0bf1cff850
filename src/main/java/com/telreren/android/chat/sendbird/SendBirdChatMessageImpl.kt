package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.telreren.android.chat.sendbird.api.ChatTextMessage
import com.telreren.android.chat.sendbird.extensions.wrap
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.sendbird.android.UserMessage

/**
 * SendBird implementation of `ChatTextMessage`.
 */
internal data class SendBirdChatMessageImpl(
    private val userMessage: UserMessage,
    override val id: String = userMessage.requestId,
    override val timestampEpochMillis: Long = userMessage.createdAt,
    override val sender: ChatRoomMember = userMessage.sender.wrap(),
    override val text: String = userMessage.message,
    override var sendingStatus: SendingStatus = SendingStatus.SUCCESS,
    override val customType: ChatMessageCustomType = ChatMessageCustomType.fromString(userMessage.customType),
    override val customData: ChatCustomData? = ChatCustomData.fromString(userMessage.data)
) : ChatTextMessage()
