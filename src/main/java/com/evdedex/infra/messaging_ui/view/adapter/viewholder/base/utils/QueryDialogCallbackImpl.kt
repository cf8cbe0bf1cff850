/*
 * Answers the asynchronous dialog lookup started by a file tap. Both outcomes open the file. On
 * error it falls back to the dialog id stored on the message; on success it uses the found
 * dialog's id, which is null if no dialog came back.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.base.utils

import com.evdedex.infra.ICallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging_ui.fragment.ConversationViewCallback
import com.evdedex.messaging.background.filesharing.FileSharingType
import com.evdedex.messaging.model.Dialog
import com.evdedex.messaging.model.FullMessageRow

class QueryDialogCallbackImpl(private val conversationViewCallback: ConversationViewCallback,
                              private val fullMessageRow: FullMessageRow) : ICallback<Dialog, Exception> {
    override fun onError(exception: Exception) {
        handleOnClick(fullMessageRow.messagingChatMessage.dialogId)
    }

    override fun onSuccess(dialog: Dialog?) {
        handleOnClick(dialog?.dialogId)
    }

    private fun handleOnClick(dialogId: String?) {
        val fileMessage = fullMessageRow.fileMessage
        // A type string that matches no FileSharingType constant is logged and mapped to UNKNOWN
        // rather than thrown.
        val fileType = try {
            FileSharingType.valueOf(fileMessage.fileType)
        } catch (exception: IllegalArgumentException) {
            val message = "Unknown file sharing type: ${fileMessage.fileType}"
            LPLog.e(TAG, ErrorCode.ERR_000000F3, message, exception)
            FileSharingType.UNKNOWN
        }

        // Any exception from onFileClicked is logged here and does not reach the lookup's caller.
        try {
            conversationViewCallback.onFileClicked(fileType, fileMessage.localUrl, fileMessage.swiftPath, fullMessageRow.messagingChatMessage.localId, fileMessage.fileRowId, dialogId)
        } catch (exception: Exception) {
            LPLog.e(TAG, ErrorCode.ERR_000000F4, "Failed to perform file action.", exception)
        }
    }

    companion object {
        private const val TAG = "QueryDialogCallbackImpl"
    }
}
