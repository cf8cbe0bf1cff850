/*
 * Builds a JSON payload that marks a cobrowse dialog as closed by the consumer, then sends it over
 * the socket as a close-dialog request. The command only assembles the data and hands it off, so
 * any result reaches the callback through the request object.
 */
package com.evdedex.messaging.commands

import com.evdedex.infra.Command
import com.evdedex.infra.ICallback
import com.evdedex.infra.network.socket.SocketManager
import com.evdedex.messaging.network.socket.requests.CloseCobrowseDialogRequest
import org.json.JSONObject

class CloseCobrowseDialogCommand(
    private val socketUrl: String,
    private val cobrowseDialogId: String,
    private val conversationId: String,
    private val isVideo: Boolean,
    private var callback: ICallback<Void, Exception>?
) : Command {

    override fun execute() {
        // The isVideo flag selects the mode: true gives "VIDEO_CALL" and false gives "AUDIO_CALL".
        val mode = if (isVideo) "VIDEO_CALL" else "AUDIO_CALL"
        val dialogInfo = JSONObject()
        dialogInfo.put(SESSION_STATE_KEY, "CLOSED")
        dialogInfo.put(DIALOG_ID_KEY, cobrowseDialogId)
        dialogInfo.put(MODE_KEY, mode)
        dialogInfo.put(NOTIFICATION_KEY, "ended_by_consumer")

        // The dialog id is passed to the request directly and is also inside dialogInfo under
        // "dialogId".
        val request = CloseCobrowseDialogRequest(socketUrl, cobrowseDialogId, conversationId, dialogInfo, callback)
        SocketManager.getInstance().send(request)
    }

    companion object {
        private const val SESSION_STATE_KEY = "sessionState"
        private const val DIALOG_ID_KEY = "dialogId"
        private const val MODE_KEY = "mode"
        private const val NOTIFICATION_KEY = "notificationKey"
    }
}
