package com.telreren.android.chat.sendbird

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatFileMessage
import com.telreren.android.chat.sendbird.api.ChatRoomMember
import com.telreren.android.chat.sendbird.extensions.wrap
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.sendbird.android.FileMessage

/**
 * SendBird implementation of `ChatFileMessage`.
 *
 * @param size image or file size in bytes.
 */
internal data class SendBirdChatFileMessageImpl(
    private val fileMessage: FileMessage,
    override val id: String = fileMessage.requestId,
    override val timestampEpochMillis: Long = fileMessage.createdAt,
    override val fileName: String? = fileMessage.name,
    val size: Int? = fileMessage.size,
    override val mimeFileType: String = fileMessage.type,
    override val sender: ChatRoomMember = fileMessage.sender.wrap(),
    val url: String = fileMessage.url,
    val uri: String? = null,
    val caption: String? = fileMessage.data, // the message's data field carries the attached caption
    override var sendingStatus: SendingStatus = SendingStatus.SUCCESS,
    val customData: ChatCustomData? = null
) : ChatFileMessage()
