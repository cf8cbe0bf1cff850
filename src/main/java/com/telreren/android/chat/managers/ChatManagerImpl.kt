/*
 * Runs a live chat session on top of ChatService: it connects a user, joins a room, sends text and
 * file messages, and turns the room's fetched messages into the view models the UI shows. Callers
 * register lambdas through the set...Listener methods, which are stored in lateinit fields and
 * invoked from service callbacks, so each must be set before the event that fires it. Sent
 * messages stay in a temporary map, with file copies in attachmentsStorageDir, until a fetched
 * page holds the same id, which lets pending and failed sends be shown and resent. Because
 * chatUser and chatRoom are lateinit, the expected order is createChatUser, connect, joinRoomById,
 * then listenForChatRoomUpdates and updateChatRoomState. Flags such as agentJoined and chatState
 * decide whether sending is allowed and which reconnect, survey or transcript rows are appended.
 */
package com.telreren.android.chat.managers

import android.content.Context
import com.telreren.android.chat.R
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.bundle.ChatLibraryConfiguration.ProductVariant
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.api.ChatMessage
import com.telreren.android.chat.sendbird.api.ChatRoom
import com.telreren.android.chat.sendbird.api.ChatService
import com.telreren.android.chat.sendbird.api.ChatServiceCallback
import com.telreren.android.chat.sendbird.api.ChatUser
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.sendbird.utils.MemberType
import com.telreren.android.chat.sendbird.utils.MessageChangeType
import com.telreren.android.chat.sendbird.utils.SendingStatus
import com.telreren.android.chat.ui.viewholders.AdminTextViewHolder
import com.telreren.android.chat.ui.viewholders.AgentTextViewHolder
import com.telreren.android.chat.ui.viewholders.AgentTextWithoutHeaderViewHolder
import com.telreren.android.chat.ui.viewholders.ErrorMessageActionButtonViewHolder
import com.telreren.android.chat.ui.viewholders.FileMessageViewHolder
import com.telreren.android.chat.ui.viewholders.NotificationTextViewHolder
import com.telreren.android.chat.ui.viewholders.QueuePositionViewHolder
import com.telreren.android.chat.ui.viewholders.RoutingChoiceViewHolder
import com.telreren.android.chat.ui.viewholders.SelfTextViewHolder
import com.telreren.android.chat.ui.viewholders.SurveyMessageViewHolder
import com.telreren.android.chat.ui.viewholders.TranscriptDownloadViewHolder
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.DispatcherProvider
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.extensions.enableRoutingChoiceInteraction
import com.telreren.android.chat.utils.extensions.filterByInstances
import com.telreren.android.chat.utils.extensions.markFirstMessagesOfGroups
import com.telreren.android.chat.utils.extensions.sortMessages
import com.sendbird.android.SendBirdException
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.io.copyTo
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * attachmentsStorageDir holds the per-message copies of files being sent, and dispatcherProvider
 * supplies the io dispatcher used for file cleanup and the main dispatcher used to deliver the UI
 * list.
 */
internal class ChatManagerImpl(
    private val context: Context,
    val chatService: ChatService,
    val chatLibraryConfiguration: ChatLibraryConfiguration,
    val analyticsManager: AnalyticsManager,
    val attachmentsStorageDir: File,
    val dispatcherProvider: DispatcherProvider
) : ChatManager, ChatLibKoinComponent {

    /**
     * Builds the page label attached to outgoing custom data. For example, with internalPortalPage
     * "chat" and an injected "lcPortalPage" of "billing", the result is "chat-billing". An empty
     * or null injected value gives just "chat". The injected value is resolved lazily through Koin
     * on first read.
     */
    override fun generatePortalPage(): String {
        val lcPortalPage by inject<String>(named("lcPortalPage"))
        // The field is overwritten here as well as returned, so a later call replaces the label
        // that sendTextMessage uses.
        portalPage = if (lcPortalPage.isNullOrEmpty()) {
            chatLibraryConfiguration.internalPortalPage
        } else {
            "${chatLibraryConfiguration.internalPortalPage}-$lcPortalPage"
        }
        return portalPage
    }

    override fun initializeChatServiceWithApplicationId(applicationId: String?): ChatService {
        // A null applicationId is passed on as an empty string rather than skipping
        // initialization.
        chatService.initialize(context, applicationId ?: "")
        // Replaces any earlier callback on the service, so only the most recent manager's state
        // reacts to connection events.
        chatService.chatServiceCallback = object : ChatServiceCallback {
            override fun onDisconnected() {
                // The DISCONNECTED state blocks sending and makes addSyntheticViews append the
                // reconnect prompt on the next refresh.
                chatState = ChatState.DISCONNECTED
                _serviceConnectedCallback.invoke(false)
            }

            override fun onChatRoomFrozen(url: String) {
                // Freeze events for other rooms are ignored. chatRoom must already be set by
                // joinRoomById, or reading its url throws.
                if (url == chatRoom.url) {
                    chatState = ChatState.FROZEN
                    _serviceConnectedCallback.invoke(false)
                }
            }

            override fun onConnected() {
                // no op
            }
        }

        return chatService
    }

    override fun setConnectedStateListener(serviceConnectedListener: (Boolean) -> Unit) {
        _serviceConnectedCallback = serviceConnectedListener
    }

    override fun setRoutingChoiceClickListener(listener: (String, ChatMessageCustomType?, ChatCustomData?) -> Unit) {
        _routingChoiceClickListener = listener
    }

    override fun setResendMessageClickListener(listener: (String) -> Unit) {
        _resendMessageClickListener = listener
    }

    override fun setChatMessageCallbackListener(listener: () -> Unit) {
        _chatMessageCallback = listener
    }

    override fun setReconnectCallbackListener(listener: () -> Unit) {
        _reconnectCallback = listener
    }

    override fun setSurveyMessageCallbackListener(listener: (takeSurvey: Boolean) -> Unit) {
        _surveyMessageCallback = listener
    }

    override fun setAgentIsCurrentlyConnectedCallbackListener(listener: (isAgentInChat: Boolean) -> Unit) {
        _agentCurrentlyInChatCallback = listener
    }

    override fun setTranscriptDownloadCallbackListener(listener: () -> Unit) {
        _transcriptDownloadCallback = listener
    }

    /**
     * Receives the whole rebuilt list on the main dispatcher each time updateChatRoomState
     * finishes. It must be set before that call.
     */
    internal lateinit var _chatStateListener: (listItems: List<BaseViewHolderModel>) -> Unit
    private lateinit var _routingChoiceClickListener: (String, ChatMessageCustomType?, ChatCustomData?) -> Unit
    private lateinit var _resendMessageClickListener: (tmpMessageId: String) -> Unit
    private lateinit var _chatMessageCallback: () -> Unit
    private lateinit var _reconnectCallback: () -> Unit
    private lateinit var _surveyMessageCallback: (takeSurvey: Boolean) -> Unit
    private lateinit var _agentCurrentlyInChatCallback: (isAgentInChat: Boolean) -> Unit
    private lateinit var _transcriptDownloadCallback: () -> Unit
    /**
     * Called with true after a successful connect and with false on disconnect or when the current
     * room freezes.
     */
    internal lateinit var _serviceConnectedCallback: (isConnected: Boolean) -> Unit
    /**
     * Sticky: once true it is not recomputed until a new room join resets it. It gates
     * notification sounds and survey display.
     */
    private var agentJoined = false
    /**
     * Only recalculated while no adviser has joined. It is true when a queue-position message is
     * present and no adviser is a member.
     */
    private var inQueue = false
    /**
     * Sticky flag. It is set once a plain member message (custom type NONE) appears in a fetched
     * page.
     */
    private var memberTalkedToAgent = false
    /**
     * Set by markSessionUserEnded. It suppresses the survey rows and forces shouldRequestNewRoom
     * to true.
     */
    private var userEndedSession = false
    private lateinit var chatRoom: ChatRoom
    internal lateinit var chatUser: ChatUser
    // list of saved messages to be used if there's a failed chat room reload
    internal var savedMessages = listOf<RallyMessage>()
    /**
     * Ensures the first-message analytics event fires only once per room join.
     */
    internal var firstChatSent = false
    private var tmpMessages = hashMapOf<String, RallySyntheticMessage>()
    /**
     * Chooses between the DOWNLOADING and NEUTRAL status of the transcript row.
     */
    private var downloadingTranscriptIndicator: Boolean = false

    /**
     * Set by joinRoomById and the service callbacks. Only ACTIVE allows sends, and FROZEN or
     * DISCONNECTED adds synthetic rows.
     */
    private var chatState: ChatState = ChatState.ACTIVE

    private var portalPage: String = generatePortalPage()

    /**
     * Must run before connect and before any message is built, since both read chatUser.
     */
    override fun createChatUser(userId: String, token: String) {
        chatUser = ChatUser.create(userId, token)
    }

    /**
     * Bridges the callback API into a suspend call. On failure the exception propagates to the
     * caller and the connected listener is not called. On success the coroutine is resumed before
     * the listener receives true.
     */
    override suspend fun connect() =
        suspendCoroutine<Unit> { continuation ->
            chatService.connect(chatUser) { _, e ->
                if (e == null) {
                    continuation.resume(Unit)
                    _serviceConnectedCallback.invoke(true)
                } else
                    continuation.resumeWithException(e)
            }
        }

    override fun disconnect() {
        // Only disconnects when the service reports a live connection, so calling this twice is
        // harmless.
        if (chatService.isConnected) {
            chatService.disconnect()
        }
    }

    override fun getCurrentRoom(): ChatRoom {
        return chatRoom
    }

    /**
     * For example, a member who only picked routing options gets true, and one who chatted with an
     * agent without ending the session gets false.
     */
    override fun shouldRequestNewRoom(): Boolean {
        return (!memberTalkedToAgent || userEndedSession)
    }

    /**
     * With isNewRoomJoin, all per-session flags, saved messages, temporary messages and their
     * files are cleared before the fetch. A fetch error is rethrown. A null room leaves chatRoom
     * and chatState unchanged.
     */
    override suspend fun joinRoomById(roomId: String, isNewRoomJoin: Boolean) {
        if (isNewRoomJoin) {
            // Reset all values
            userEndedSession = false
            agentJoined = false
            memberTalkedToAgent = false
            firstChatSent = false
            downloadingTranscriptIndicator = false
            savedMessages = listOf()
            removeAllTemporaryMessagesAndFiles()
        }

        val channel = suspendCoroutine<ChatRoom?> { continuation ->
            chatService.getChatRoom(roomId) { room, e ->
                if (e == null) {
                    continuation.resume(room)
                } else {
                    continuation.resumeWithException(e)
                }
            }
        }

        // The state starts as FROZEN for a room that is already frozen, so sending is blocked from
        // the start.
        channel?.let {
            chatRoom = it
            chatState = if (chatRoom.isFrozen) ChatState.FROZEN else ChatState.ACTIVE
        }
    }

    /**
     * Updates for other rooms are ignored. For the current room, the stored ChatRoom is replaced
     * and the UI callback fires on every change type. Unread counts, the unread prompt and sound
     * happen only for NEW_MESSAGE. The second lambda passed to the service does nothing.
     */
    override fun listenForChatRoomUpdates() {
        chatService.listenForChatRoomUpdates(chatRoom, { changeType: MessageChangeType,
                                                              lastChannel: ChatRoom,
                                                              lastMessage: ChatMessage?,
                                                              timestamp: Long? ->

            if (lastChannel.url == chatRoom.url) {
                // Update the chat room
                chatRoom = lastChannel

                // Default callback to update UI
                _chatMessageCallback.invoke()

                // Specific behaviors for each type of message
                when (changeType) {
                    MessageChangeType.NEW_MESSAGE -> {
                        // Optional callback to update unread count
                        chatLibraryConfiguration.unreadMessageCountCallback?.invoke(chatRoom.unreadMessagesCount)

                        // Optional callback to show unread message prompt
                        chatLibraryConfiguration.unreadMessageCallback?.invoke(true)

                        // Only play sounds if soundIsEnabled and if an Agent has joined the room
                        if (chatLibraryConfiguration.soundToggleState.invoke() && agentJoined) {
                            // The sound plays only when the configuration's toggle returns true
                            // and agentJoined was already set by an earlier updateChatRoomState.
                            chatLibraryConfiguration.playSound?.invoke()
                        }
                    }
                    else -> {
                    }
                }
            }
        }, { })
    }

    override fun setChatStateListener(listener: (List<BaseViewHolderModel>) -> Unit) {
        _chatStateListener = listener
    }

    /**
     * Unknown ids and other message kinds are ignored. The old entry is removed before resending,
     * so the new send is tracked under the id its own message gets.
     */
    override suspend fun resendMessage(id: String) {
        tmpMessages[id]?.let {
            when (it) {
                is RallyMessage.Member -> {
                    tmpMessages.remove(id)
                    sendTextMessage(it.text, it.type, it.data)
                }
                is RallyMessage.File -> {
                    tmpMessages.remove(id)
                    // The file is resent from its temporary copy, looked up by the old id, and the
                    // display text is used as the file name.
                    sendFileMessage(id, it.text, it.mimeType)
                }
                else -> {}
            }
        }
    }

    /**
     * Returns without sending when the room is not ACTIVE. Send errors are not thrown: the failed
     * message is stored in tmpMessages so the UI can offer a resend.
     */
    override suspend fun sendTextMessage(
        textMessage: String?,
        customType: ChatMessageCustomType?,
        customData: ChatCustomData?
    ) {
        suspendCoroutine<Unit> { continuation ->
            // Allow submitting messages if chatState is Active
            if (chatState == ChatState.ACTIVE) {
                // The second and third custom data fields both carry the current portal page
                val customMessageData = customData?.let {
                    // Only supplied custom data is stamped with the portal page. Null custom data
                    // stays null.
                    it.copy(messageHref = portalPage, pageTitle = portalPage)
                }
                val counsellingType =
                    if (customType == ChatMessageCustomType.ROUTING_CHOICE)
                        // A ROUTING_CHOICE is sent back as a ROUTING_RESPONSE, marking it as the
                        // member's answer.
                        ChatMessageCustomType.ROUTING_RESPONSE
                    else customType
                chatRoom.sendMessage(textMessage, counsellingType, customMessageData) { _, sbMsg, ex ->
                    if (ex != null) {
                        updateTmpMessageFromResponse(sbMsg)
                    }
                    continuation.resume(Unit)

                    // Uses the caller's customType, so only calls passing ROUTING_RESPONSE are
                    // left out of the first-message event.
                    if (customType != ChatMessageCustomType.ROUTING_RESPONSE) {
                        if (!firstChatSent) {
                            analyticsManager.chatFirstMessageSent(AnalyticsManager.Providers.AMPLITUDE)
                            firstChatSent = true
                        }
                    }
                }.let {
                    // The message returned synchronously by sendMessage is recorded as pending,
                    // which shows it in the list right away.
                    addTmpMessageFromSentMessage(it)
                }
            } else continuation.resume(Unit)
        }
    }

    /**
     * Resend path: reuses the copy stored under the failed message's id as the file to upload.
     */
    suspend fun sendFileMessage(id: String, fileName: String, mimeType: String) {
        sendFileMessage(fileName, mimeType, getTemporaryFile(id))
    }

    /**
     * Follows the same pattern as sendTextMessage: the room must be ACTIVE, errors become a failed
     * entry in tmpMessages, and the attachment event fires on success and failure alike.
     */
    override suspend fun sendFileMessage(fileName: String, mimeType: String, file: File) {
        suspendCoroutine<Unit> { continuation ->
            if (chatState == ChatState.ACTIVE) {
                chatRoom.sendMessage(
                    file = file,
                    fileName = fileName,
                    mimeType = mimeType,
                    callback = { _, sbMsg, ex ->
                        if (ex != null) {
                            updateTmpMessageFromResponse(sbMsg)
                        }

                        continuation.resume(Unit)

                        analyticsManager.attachmentSubmitted(AnalyticsManager.Providers.AMPLITUDE)
                    }
                ).also {
                    if (it != null) {
                        // Copies the file under the new message id, overwriting any existing copy,
                        // so a later resend has a source even if the caller's file goes away.
                        file.copyTo(getTemporaryFile(it.id), true)
                    }
                }.let {
                    addTmpMessageFromSentMessage(it)
                }
            } else continuation.resume(Unit)
        }
    }

    /**
     * For id "abc" this gives lib-chat-file-abc.sending inside attachmentsStorageDir. Cleanup
     * matches on the same prefix and suffix.
     */
    private fun getTemporaryFile(id: String) = File(attachmentsStorageDir, "lib-chat-file-$id.sending")

    private fun removeTemporaryFile(id: String) {
        try {
            // A missing file just makes delete return false. Thrown exceptions are logged and not
            // rethrown.
            getTemporaryFile(id).delete()
        } catch (e: Exception) {
            ChatLogger.e(TAG, "Cannot remove temporary file", e)
        }
    }

    private suspend fun removeAllTemporaryMessagesAndFiles() {
        // Runs on the io dispatcher because it lists and deletes files.
        withContext(dispatcherProvider.io) {
            // Uses the same lock as the @Synchronized methods, since all of them lock this
            // instance.
            synchronized(this@ChatManagerImpl) { tmpMessages.clear() }
            val files = attachmentsStorageDir.listFiles()
            // listFiles returns null when the directory is missing or not a directory. Nothing is
            // deleted then.
            if (files != null) {
                files
                    .filter {
                        it.name.startsWith("lib-chat-file-") &&
                                it.name.endsWith(".sending")
                    }
                    .forEach { it.delete() }
            }
        }
    }

    /**
     * Keeps an entry already stored under the same id instead of replacing it. Nothing is stored,
     * and the UI is not refreshed, when the message cannot be built into a synthetic message.
     */
    @Synchronized
    private fun addTmpMessageFromSentMessage(message: ChatMessage?) {
        message?.let {
            if (!tmpMessages.containsKey(message.id)) {
                RallySyntheticMessage.build(message)?.let {
                    tmpMessages[message.id] = it
                    _chatMessageCallback.invoke()
                }
            }
        }
    }

    /**
     * Overwrites any pending entry with a full message built against the current user's id, so the
     * UI can show its failed status and resend action.
     */
    @Synchronized
    private fun updateTmpMessageFromResponse(message: ChatMessage?) {
        message?.let {
            tmpMessages[it.id] = RallyMessage.build(it, chatUser.id)
            _chatMessageCallback.invoke()
        }
    }

    /**
     * Also reports to the agent-in-chat listener on every call: false while the room is frozen,
     * otherwise the current agentJoined.
     */
    private fun checkIfAgentJoinedOrInQueue(msgList: List<RallySyntheticMessage>) {
        if (!agentJoined) {
            agentJoined = chatRoom.chatRoomMembers.any {
                it.memberType == MemberType.ADVISER
            }
            inQueue = msgList.filterIsInstance<RallyMessage.QueuePosition>().isNotEmpty() && !agentJoined
            if (agentJoined)
                // Fires only on the call where agentJoined flips to true, because the block is
                // skipped once it is set.
                analyticsManager.agentJoined()
        }

        if (chatState == ChatState.FROZEN) {
            _agentCurrentlyInChatCallback.invoke(false)
        } else {
            _agentCurrentlyInChatCallback.invoke(agentJoined)
        }
    }

    /**
     * Only messages of type Member with custom type NONE count, so routing responses alone never
     * set the flag.
     */
    private fun checkIfMemberDidTalkToAgent(msgList: List<RallySyntheticMessage>) {
        if (!memberTalkedToAgent) {
            memberTalkedToAgent = msgList.filterIsInstance<RallyMessage.Member>()
                .any { it.type == ChatMessageCustomType.NONE }
        }
    }

    /**
     * Fetches one page of messages, falls back to saved messages on that one error code, updates
     * the session flags, merges pending sends, converts everything to view models, and delivers
     * them on the main dispatcher before marking the room read. Other errors are thrown to the
     * caller.
     */
    override suspend fun updateChatRoomState() {
        val reloadedMessages = suspendCoroutine<List<RallyMessage>?> { continuation ->
            chatRoom.fetchPage { msgList, ex ->
                if (ex != null) {
                    (ex as? SendBirdException)?.let {
                        // Errors that are not SendBirdException, and those with other codes, are
                        // rethrown.
                        if (it.code != 800220) {
                            continuation.resumeWithException(ex)
                        } else {
                            // On SendBird error code 800220 fall back to the last saved messages
                            continuation.resume(savedMessages)
                        }
                    } ?: continuation.resumeWithException(ex)
                } else {
                    continuation.resume(
                        msgList?.let {
                            // A null message list resumes with null, which becomes an empty list
                            // below.
                            it.wrap(chatUser.id)
                        }
                    )
                }
            }
        } ?: listOf()

        // Save newest successfully loaded list of messages. It will be used in case of a failure
        // during the loading of the chat room.
        if (reloadedMessages.isNotEmpty()) {
            // An empty page never replaces the last non-empty one, so the fallback keeps the older
            // history.
            savedMessages = reloadedMessages
        }

        // Check to see if the agent has joined, in the queue, or written at least one message
        checkIfAgentJoinedOrInQueue(reloadedMessages)
        // Both checks run on server messages only, before pending sends are merged in.
        checkIfMemberDidTalkToAgent(reloadedMessages)

        // Convert the raw chat messages to the corresponding list of view holder models
        val updatedChatViewHolderModels = mergeMessagesWithTemporary(reloadedMessages)
            .sortMessages()
            .markFirstMessagesOfGroups()
            .enableRoutingChoiceInteraction()
            .map { message ->
                when (message) {
                    is RallyMessage.Admin -> AdminTextViewHolder.Model(message.text)
                    is RallyMessage.Notification -> NotificationTextViewHolder.Model(message.text)
                    is RallyMessage.Member -> SelfTextViewHolder.Model(
                        message.text,
                        message.displayName,
                        message.timestamp,
                        message.status,
                        message.type,
                        message.data,
                        message.id,
                        message.isFirstMessageOfGroup,
                        chatLibraryConfiguration.productVariant == ProductVariant.UHC,
                        _resendMessageClickListener
                    )
                    is RallyMessage.RoutingChoice -> RoutingChoiceViewHolder.Model(
                        message.text,
                        message.type,
                        message.data,
                        chatLibraryConfiguration.productVariant == ProductVariant.UHC,
                        _routingChoiceClickListener
                    )
                    is RallyMessage.Text -> AgentTextViewHolder.Model(
                        message.text,
                        message.displayName,
                        message.timestamp,
                        message.avatarUrl,
                        message.isFirstMessageOfGroup
                    )
                    is RallyMessage.QueuePosition -> QueuePositionViewHolder.Model(
                        message.text,
                        message.queueMessage
                    )
                    is RallyMessage.File -> FileMessageViewHolder.Model(
                        message.text,
                        message.mimeType,
                        message.id,
                        message.displayName,
                        message.timestamp,
                        message.status,
                        message.isFirstMessageOfGroup,
                        chatLibraryConfiguration.productVariant == ProductVariant.UHC,
                        _resendMessageClickListener
                    )
                    is RallySyntheticMessage.Member -> SelfTextViewHolder.Model(
                        message.text,
                        "",
                        message.timestamp,
                        SendingStatus.SENDING,
                        null,
                        null,
                        "",
                        message.isFirstMessageOfGroup,
                        chatLibraryConfiguration.productVariant == ProductVariant.UHC
                    )
                    is RallySyntheticMessage.File -> FileMessageViewHolder.Model(
                        message.text,
                        "",
                        "",
                        "",
                        message.timestamp,
                        SendingStatus.SENDING,
                        message.isFirstMessageOfGroup,
                        chatLibraryConfiguration.productVariant == ProductVariant.UHC
                    )
                }
            }.let {
                // The last-item flag is set first, then reconnect or survey rows are appended
                // after it.
                addSyntheticViews(updateViewHolderFlags(it))
            }

        // Callback to display messages
        withContext(dispatcherProvider.main) {
            // The listener runs on the main dispatcher, as UI code requires.
            _chatStateListener.invoke(updatedChatViewHolderModels)

            // After updating chat room state, mark the messages as read on the server
            markMessagesAsRead()
        }
    }

    // Will set a flag to prevent survey and transcript buttons if room is frozen
    override fun markSessionUserEnded() {
        // Cleared again only by a new room join.
        userEndedSession = true
    }

    /**
     * The result handed to the callback is only logged.
     */
    fun markMessagesAsRead() {
        chatRoom.markMessagesAsRead {
            ChatLogger.e(TAG, "Marking as read: $it")
        }
    }

    /**
     * Appends a prompt line and a button that invokes _reconnectCallback, which must already be
     * set.
     */
    private fun getReconnectActionViews(): List<BaseViewHolderModel> {
        return listOf(
            AgentTextWithoutHeaderViewHolder.Model(
                context.getString(R.string.lc_chat_error_reconnection_prompt)
            ),
            ErrorMessageActionButtonViewHolder.Model(
                context.getString(R.string.lc_chat_error_reconnect_button_action),
                _reconnectCallback,
                chatLibraryConfiguration.productVariant == ProductVariant.UHC
            )
        )
    }

    /**
     * The transcript row, when enabled, is placed before the survey row.
     */
    private fun getSurveyAndTranscriptActionViews(): List<BaseViewHolderModel> {
        // Create list of views to append to the chat
        return if (isTranscriptEnabled() == true) {
            listOf(
                TranscriptDownloadViewHolder.Model(
                    if (downloadingTranscriptIndicator)
                        TranscriptDownloadStatus.DOWNLOADING else
                        TranscriptDownloadStatus.NEUTRAL,
                    _transcriptDownloadCallback
                ),
                SurveyMessageViewHolder.Model(
                    chatLibraryConfiguration.productVariant == ProductVariant.UHC,
                    _surveyMessageCallback
                )
            )
        } else {
            listOf(SurveyMessageViewHolder.Model(
                chatLibraryConfiguration.productVariant == ProductVariant.UHC,
                _surveyMessageCallback
            ))
        }
    }

    /**
     * Triggers the general UI callback so that the next rebuild shows the new transcript status.
     */
    override fun setTranscriptDownloadingIndicator(isDownloading: Boolean) {
        downloadingTranscriptIndicator = isDownloading
        _chatMessageCallback.invoke()
    }

    /**
     * Mutates the last model in place and returns the same list. An empty list passes through
     * unchanged.
     */
    private fun updateViewHolderFlags(chatItems: List<BaseViewHolderModel>): List<BaseViewHolderModel> =
        chatItems.also {
            if (it.size > 0) {
                // Flag the last admin message when the room is frozen
                val lastItem = it.last()
                if (lastItem is AdminTextViewHolder.Model && chatState == ChatState.FROZEN) {
                    lastItem.let {
                        it.last = true
                    }
                }
            }
        }

    /**
     * Checks run in order, so DISCONNECTED wins over FROZEN. For example, FROZEN with agentJoined
     * true and userEndedSession false appends the survey rows and reports no agent in chat.
     */
    private fun addSyntheticViews(currentChatItems: List<BaseViewHolderModel>): List<BaseViewHolderModel> =
        when {
            chatState == ChatState.DISCONNECTED -> currentChatItems + getReconnectActionViews()
            chatState == ChatState.FROZEN && (shouldShowSurvey() && !userEndedSession) -> {
                _agentCurrentlyInChatCallback.invoke(false)
                currentChatItems + getSurveyAndTranscriptActionViews()
            }
            else -> currentChatItems
        }

    /**
     * A member who only waited in the queue still gets the survey.
     */
    fun shouldShowSurvey(): Boolean = agentJoined || inQueue
    /**
     * Unlike shouldShowSurvey, queueing alone is not enough, and the room must still be ACTIVE.
     */
    override fun shouldShowSurveyBottomSheet(): Boolean = agentJoined && chatState == ChatState.ACTIVE
    override fun isTranscriptEnabled(): Boolean = chatLibraryConfiguration.transcriptEnabled

    /**
     * Server messages come first, followed by the pending entries still in the map; sortMessages
     * orders them afterwards. For example, if tmp holds ids a and b and the page contains a, then
     * a is dropped from the map, its file copy is deleted if it is a File, and b is appended.
     */
    @Synchronized
    private fun mergeMessagesWithTemporary(
        msgList: List<RallyMessage>
    ): List<RallySyntheticMessage> {
        // Works on a copy and assigns it back, so the map is replaced in one step while the lock
        // is held.
        val tmpMessagesCopy = HashMap(tmpMessages)
        if (!tmpMessagesCopy.isEmpty()) {
            msgList.asReversed().filterByInstances(listOf(RallyMessage.Member::class, RallyMessage.File::class))
                .forEach {
                    if (tmpMessagesCopy.containsKey(it.chatMessage.id)) {
                        tmpMessagesCopy.remove(it.chatMessage.id)
                        if (it is RallyMessage.File) {
                            removeTemporaryFile(it.id)
                        }
                    }
                }
        }
        // Entries confirmed by the server are forgotten here, so they are not shown twice on later
        // refreshes.
        tmpMessages = tmpMessagesCopy
        return msgList + tmpMessagesCopy.values
    }

    companion object {
        /**
         * Log tag for ChatLogger calls, taken from the ChatManager interface name.
         */
        val TAG = ChatManager::class.simpleName
    }
}
