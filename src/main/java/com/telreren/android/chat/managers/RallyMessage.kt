package com.telreren.android.chat.managers

import com.telreren.android.chat.sendbird.api.ChatMessage

/**
 * Every message is wrapped with the same userId; order and size are kept.
 */
fun List<ChatMessage>.wrap(userId: String) =
    this.map { RallyMessage.build(it, userId) }
