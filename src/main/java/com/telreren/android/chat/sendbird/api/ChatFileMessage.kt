/*
 * Marks file messages as the FILE type; subclasses supply the MIME type, an optional file name and
 * the sender.
 */
package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatMessageType

abstract class ChatFileMessage : ChatMessage() {
    override val type: ChatMessageType = ChatMessageType.FILE

    abstract val mimeFileType: String

    abstract val fileName: String?

    abstract val sender: ChatRoomMember
}
