@file:JvmName("RallyMessageKt")

package com.telreren.android.chat.managers

import com.telreren.android.chat.sendbird.api.ChatMessage

/**
 * Builds one RallyMessage per input message in the same order; empty input gives an empty list.
 */
fun List<ChatMessage>.wrap(userId: String): List<RallyMessage> {
    val wrapped = mutableListOf<RallyMessage>()
    this.forEach {
        wrapped += RallyMessage.build(it, userId)
    }

    return wrapped
}
