/*
 * Binds a row to a plain participant holder. Avatar and nickname go first, then the message text
 * and timestamp, and the accessibility description is rebuilt last so it reads the values just
 * set.
 */
@file:JvmName("ParticipantViewHolderUtils")

package com.evdedex.infra.messaging_ui.view.adapter.viewholder.base

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage

fun BaseViewHolder.setData(fullMessageRow: FullMessageRow) {
    with(this as ParticipantViewHolder) {
        setParticipantAvatar(fullMessageRow.agentAvatar)
        setParticipantNickName(fullMessageRow.agentNickName)

        setData(fullMessageRow.messagingChatMessage)
    }
}

fun BaseViewHolder.setData(messagingChatMessage: MessagingChatMessage) {
    (this as ParticipantViewHolder)
    // A null message skips setMessageText, so the view keeps whatever text it already shows.
    messagingChatMessage.message?.let { setMessageText(it) }
    setTimestamp(messagingChatMessage.timeStamp)
    updateContentDescription()
}
