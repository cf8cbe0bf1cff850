/*
 * Extension functions that bind a FullMessageRow to a file-message view holder and attach its tap
 * and long-press handlers. Each function casts its receiver to ParticipantFileViewHolder, so a
 * holder of any other type throws ClassCastException. A tap passes through several checks:
 * selection mode, then socket or local-file availability, then an asynchronous dialog lookup.
 * QueryDialogCallbackImpl ends that chain by handing the file to the conversation callback.
 */
@file:JvmName("ParticipantFileViewHolderUtils")

package com.evdedex.infra.messaging_ui.view.adapter.viewholder.base

import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging_ui.fragment.ConversationViewCallback
import com.evdedex.infra.messaging_ui.view.adapter.copybehavior.ContextualActionBehavior
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.base.utils.QueryDialogCallbackImpl
import com.evdedex.infra.model.Message
import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder
import com.evdedex.messaging.MessagingFactory
import com.evdedex.messaging.model.FullMessageRow

private const val TAG = "ParticipantFileViewHolderUtils"

fun BaseViewHolder.setData(fullMessageRow: FullMessageRow) {
    // The avatar and nickname are set before the message data, and the file content is applied
    // last.
    with(this as ParticipantFileViewHolder) {
        setParticipantAvatar(fullMessageRow.agentAvatar)
        setParticipantNickName(fullMessageRow.agentNickName)

        setData(fullMessageRow.messagingChatMessage)

        // File fields are applied only when the row carries a file message. The processor receives
        // the row id before setMessageContent runs.
        fullMessageRow.fileMessage?.run {
            fileProcessor.setFileRowId(fileRowId)
            setMessageContent(localUrl, preview, loadStatus, fileType)
        }
    }
}

fun BaseViewHolder.registerListeners(brandId: String,
                                     fullMessageRow: FullMessageRow,
                                     contextualActionBehavior: ContextualActionBehavior,
                                     conversationViewCallback: ConversationViewCallback?) {
    // With a null callback no listeners are attached at all, and the contextual behavior is not
    // set either.
    conversationViewCallback?.run {
        with(this@registerListeners as ParticipantFileViewHolder) {
            setContextualActionBehavior(contextualActionBehavior)
            // The lambdas capture brandId and this row when they are registered, so a holder bound
            // to a new row needs registerListeners called again.
            setOnImageClickListener { performDownloadRequestClick(this@registerListeners, brandId, fullMessageRow, contextualActionBehavior, conversationViewCallback) }
            setOnImageLongClickListener { performImageLongClick(this@registerListeners, fullMessageRow, contextualActionBehavior) }
        }
    }
}

/**
 * Returns false, leaving the long press unconsumed, when the row has no chat message. toInt keeps
 * only the low 32 bits of the timestamp passed as the item key.
 */
private fun performImageLongClick(viewHolder: BaseViewHolder, fullMessageRow: FullMessageRow, contextualActionBehavior: ContextualActionBehavior): Boolean {
    val fileMessage = fullMessageRow.fileMessage
    val messagingChatMessage: Message = fullMessageRow.messagingChatMessage ?: return false

    return viewHolder.setContextualBehaviorOnLongClick(contextualActionBehavior.getOnLongClickListener(messagingChatMessage.timeStamp.toInt(), viewHolder, fileMessage))
}

private fun performDownloadRequestClick(viewHolder: BaseViewHolder, brandId: String, fullMessageRow: FullMessageRow, contextualActionBehavior: ContextualActionBehavior, conversationViewCallback: ConversationViewCallback) {
    // A row without a chat message ignores the tap silently; only a missing file message is
    // logged.
    val messagingChatMessage = fullMessageRow.messagingChatMessage ?: return
    val fileMessage = fullMessageRow.fileMessage

    // If there is no file message then we can't download the file
    if (fileMessage == null) {
        LPLog.d(TAG, "file message is null, cannot download or open file")
        return
    }

    // If in selection state, set click to be selectable
    if (contextualActionBehavior.isSelectable) {
        // In selection mode the tap only toggles selection and never opens or downloads the file.
        viewHolder.setContextualBehaviorOnClick(contextualActionBehavior.getOnClickListener(messagingChatMessage.timeStamp.toInt(), viewHolder, fileMessage))
    }
    else {
        // Fail if there is no socket and no local file
        if (!MessagingFactory.getInstance().controller.mConnectionController.isSocketReady(brandId) && (fileMessage.localUrl.isNullOrEmpty())) {
            (viewHolder as ParticipantFileViewHolder).fileProcessor.startFailedAnimation()
        }
        else {
            // Get the dialog asynchronously, then handle the click
            val impl = QueryDialogCallbackImpl(conversationViewCallback, fullMessageRow)
            // This is reached when the socket is ready or a local path exists. The callback opens
            // the file whether the lookup succeeds or fails.
            MessagingFactory.getInstance().controller.amsDialogs.getDialogByIdAsync(messagingChatMessage.dialogId, impl)
        }
    }
}
