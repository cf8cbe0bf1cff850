/*
 * Declares what a chat session manager provides: creating the chat user, connecting and
 * disconnecting, joining or refreshing a room, sending text and file messages, and resending one
 * by id. Events flow back through the set...Listener callbacks, for example the message list as
 * BaseViewHolderModel items and changes in agent connection. The suspend members must be called
 * from a coroutine.
 */
package com.telreren.android.chat.managers

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatRoom
import com.telreren.android.chat.sendbird.api.ChatService
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel

import java.io.File

interface ChatManager {
    fun isTranscriptEnabled(): Boolean
    fun shouldRequestNewRoom(): Boolean
    fun shouldShowSurveyBottomSheet(): Boolean
    fun createChatUser(userId: String, token: String)
    fun getCurrentRoom(): ChatRoom?
    fun setChatStateListener(listener: (List<BaseViewHolderModel>) -> Unit)
    fun setChatMessageCallbackListener(listener: () -> Unit)
    fun setAgentIsCurrentlyConnectedCallbackListener(listener: (Boolean) -> Unit)
    fun setSurveyMessageCallbackListener(listener: (Boolean) -> Unit)
    fun setTranscriptDownloadCallbackListener(listener: () -> Unit)
    fun setReconnectCallbackListener(listener: () -> Unit)
    fun setResendMessageClickListener(listener: (String) -> Unit)
    fun setRoutingChoiceClickListener(listener: (String, ChatMessageCustomType?, ChatCustomData?) -> Unit)
    fun setConnectedStateListener(serviceConnectedListener: (Boolean) -> Unit)
    fun setTranscriptDownloadingIndicator(isDownloading: Boolean)
    fun listenForChatRoomUpdates()

    suspend fun connect()
    fun disconnect()
    fun markSessionUserEnded()
    suspend fun resendMessage(id: String)

    suspend fun updateChatRoomState()
    suspend fun joinRoomById(roomId: String, isNewRoomJoin: Boolean)
    /**
     * Both extras default to null, so a plain message needs just its text; the text itself may
     * also be null.
     */
    suspend fun sendTextMessage(
        textMessage: String?,
        customType: ChatMessageCustomType? = null,
        customData: ChatCustomData? = null
    )
    suspend fun sendFileMessage(fileName: String, mimeType: String, file: File)

    /**
     * Takes a nullable application id and returns the ChatService built from it.
     */
    fun initializeChatServiceWithApplicationId(applicationId: String?): ChatService
    fun generatePortalPage(): String
}
