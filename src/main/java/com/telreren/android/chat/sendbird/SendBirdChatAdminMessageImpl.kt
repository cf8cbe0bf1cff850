package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatAdminMessage
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.sendbird.android.AdminMessage

/**
 * SendBird implementation of `ChatAdminMessage`.
 */
internal class SendBirdChatAdminMessageImpl(
    private val adminMessage: AdminMessage,
    override val id: String = adminMessage.messageId.toString(),
    override val text: String = adminMessage.message,
    override val timestampEpochMillis: Long = adminMessage.createdAt,
    override var sendingStatus: SendingStatus = SendingStatus.SUCCESS,
    override val customType: ChatMessageCustomType = ChatMessageCustomType.fromString(adminMessage.customType)
) : ChatAdminMessage() {
}
