/*
 * Marks text messages as the TEXT type; subclasses supply the text, the sender, the custom type
 * and an optional ChatCustomData.
 */
package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.ChatMessageType

abstract class ChatTextMessage : ChatMessage() {
    override val type: ChatMessageType = ChatMessageType.TEXT

    abstract val text: String

    abstract val sender: ChatRoomMember

    abstract val customData: ChatCustomData?

    abstract val customType: ChatMessageCustomType
}
