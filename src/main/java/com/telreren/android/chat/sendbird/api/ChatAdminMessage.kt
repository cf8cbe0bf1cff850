/*
 * Marks admin messages as the ADMIN type and requires subclasses to supply their text and custom
 * type.
 */
package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.ChatMessageType

abstract class ChatAdminMessage : ChatMessage() {
    override val type: ChatMessageType = ChatMessageType.ADMIN

    abstract val text: String

    abstract val customType: ChatMessageCustomType
}
