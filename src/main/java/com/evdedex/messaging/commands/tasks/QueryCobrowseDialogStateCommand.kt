/*
 * Records the state of a cobrowse dialog within a conversation without issuing a query in execute.
 * If the conversation has a MAIN dialog and the cobrowse dialog has no metadata there,
 * CoBrowseManager saves it as historical, linked to that main dialog. Afterwards the dialog's
 * sequence is reset to 0 and the response callback is told of success.
 */
package com.evdedex.messaging.commands.tasks

import com.evdedex.api.response.model.DialogData
import com.evdedex.api.response.types.DialogType
import com.evdedex.messaging.Messaging
import com.evdedex.messaging.background.CoBrowseManager
import com.evdedex.messaging.commands.BasicQueryMessagesCommand
import com.evdedex.messaging.model.ConversationData
import com.evdedex.messaging.model.Dialog

internal class QueryCobrowseDialogStateCommand(
    controller: Messaging,
    brandId: String,
    private val conversationData: ConversationData,
    private val cobrowseDialog: Dialog,
    updateUI: Boolean
) : BasicQueryMessagesCommand(
    controller,
    brandId,
    conversationData.conversationId,
    cobrowseDialog.dialogId,
    updateUI
) {

    override fun execute() {
        getMainDialog(conversationData)?.let { mainDialog ->
            val dialogId = conversationData.findDialogById(cobrowseDialog.dialogId)
            // The lookup returns the matching DialogData, not an id. A cobrowse dialog missing
            // from the conversation also yields null here and is saved as historical.
            if (dialogId?.metaData == null) {
                // Save the cobrowse dialog as historical when it has no metadata
                CoBrowseManager.instance.saveHistoricalCobrowseDialog(controller, cobrowseDialog, mainDialog, mUpdateUI)
            }
        }
        // This runs even when no MAIN dialog exists, in which case the historical save is skipped.
        controller.amsDialogs.updateSequenceForCobrowseDialog(cobrowseDialog, 0)
        mResponseCallBack?.onTaskSuccess()
    }

    /**
     * Linear scan that returns the first dialog with an equal id, or null when none match.
     */
    private fun ConversationData.findDialogById(dialogId: String): DialogData? {
        for (dialog in dialogs) {
            if (dialog.dialogId == dialogId) {
                return dialog
            }
        }
        return null
    }

    /**
     * Returns the first MAIN dialog. A null result makes execute skip the historical save.
     */
    private fun getMainDialog(conversationData: ConversationData): DialogData? {
        return conversationData.dialogs.find { it.dialogType == DialogType.MAIN }
    }
}
