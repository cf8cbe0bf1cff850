/*
 * Sends queued text unless blank, then any attached file, and clears the attachment.
 */
package com.telreren.android.chat.ui.chat

internal suspend fun ChatViewModel.sendPendingMessage(pendingMessage: String) {
    if (pendingMessage.isNotBlank()) {
        chatManager.sendTextMessage(pendingMessage)
    }

    attachedFile?.let { file ->
        _fileAttachedCallback.invoke("")
        chatManager.sendFileMessage(file.fileName, file.mimeType, file.file)
    }

    // Reset even when nothing was attached, so a file is sent at most once.
    attachedFile = null
}
