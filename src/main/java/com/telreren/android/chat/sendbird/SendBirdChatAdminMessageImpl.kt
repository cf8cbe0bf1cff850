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
    private var sendingStatus: SendingStatus = SendingStatus.SUCCESS,
    override val customType: ChatMessageCustomType = ChatMessageCustomType.fromString(adminMessage.customType)
) : ChatAdminMessage() {

    /**
     * Admin messages start as SUCCESS unless a status is passed in. This changes the status held
     * by this wrapper only and leaves the wrapped AdminMessage unchanged.
     */
    override fun setSendingStatus(sendingStatus: SendingStatus) {
        this.sendingStatus = sendingStatus
    }
}
