/*
 * Drives one chat screen: it fetches chat-service credentials, connects chatManager, joins or
 * creates a room, then keeps the room list current through mutex-guarded refreshes triggered by
 * incoming messages and a three-minute heartbeat. The UI registers its callbacks through the
 * set...Listener methods before calling attemptToConnectToChat, since most are lateinit and are
 * either passed on to chatManager or invoked directly. Connection failures are split into
 * unauthorized, outage and retryable cases, with up to three delayed retries. Attachment, survey,
 * end-chat and transcript actions share state with the connect path, chiefly roomId, and onCleared
 * swaps each listener handed to the managers for a no-op.
 */
package com.telreren.android.chat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.bundle.ChatLibraryCTA
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.domain.mappers.ChatRoomMapper
import com.telreren.android.chat.managers.ChatManager
import com.telreren.android.chat.managers.TranscriptDownloadManager
import com.telreren.android.chat.networking.entities.ErrorResponse
import com.telreren.android.chat.networking.entities.PostCreateRoomBody
import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.DispatcherProvider
import com.telreren.android.chat.utils.dynamicrecyclerview.BaseViewHolderModel
import com.telreren.android.chat.utils.generateMasheryKey
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

class ChatViewModel(
    internal val speakEasyNetworkService: SpeakEasyNetworkService,
    internal val chatManager: ChatManager,
    internal val chatLibraryConfiguration: ChatLibraryConfiguration,
    internal val analyticsManager: AnalyticsManager,
    private val transcriptDownloadManager: TranscriptDownloadManager,
    private val cta: ChatLibraryCTA,
    internal val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * The lateinit callbacks must be set before the path that invokes them runs; for example,
     * calling onFileAttachClicked first throws UninitializedPropertyAccessException. The nullable
     * ones below are invoked with ?. and may stay unset.
     */
    private lateinit var _adapterStateCallback: (List<BaseViewHolderModel>) -> Unit
    internal lateinit var _fileAttachedCallback: (String) -> Unit
    private lateinit var _attachmentsEnabledCallback: (Boolean) -> Unit
    internal var _agentIsCurrentlyConnectedCallback: ((Boolean) -> Unit)? = null
    internal var _transcriptDownloadSuccessCallback: (() -> Unit)? = null
    internal var _transcriptDownloadFailedCallback: ((Boolean) -> Unit)? = null
    private lateinit var _serviceConnectedCallback: (Boolean) -> Unit
    private lateinit var _serviceConnectingCallback: () -> Unit
    private lateinit var _dismissChatActivityCallback: () -> Unit
    private lateinit var _takeSurveyCallback: (roomId: String) -> Unit
    private lateinit var _surveyBottomSheetCallback: () -> Unit
    private lateinit var _attachmentsBottomSheetCallback: () -> Unit
    private var _endChatBottomSheetCallback: (() -> Unit)? = null
    private lateinit var _attachmentsErrorDialogCallback: (FileManagerLibraryConfiguration.FileError) -> Unit
    private lateinit var _removeAttachmentDialogCallback: () -> Unit
    private lateinit var _downloadTranscriptCallback: (roomId: String) -> Unit
    private lateinit var _shareTranscriptCallback: (file: File) -> Unit
    private lateinit var _chatOutageCallback: () -> Unit

    /**
     * The file chosen by the user, held until it is sent or removed; a new attach replaces it.
     */
    internal var attachedFile: AttachedFile? = null

    /**
     * Set only after chatManager.joinRoomById returns in retrieveAndJoinRoom; archiveRoom,
     * takeSurveyClicked, downloadTranscriptClicked and checkAttachmentEligibility skip their
     * request while it is null.
     */
    internal var roomId: String? = null
    /**
     * Counts consecutive failed connects; reset to 0 after a full successful connect and capped at
     * 3 by attemptToRecover.
     */
    private var reconnectAttempts = 0
    internal var attachmentEligibilityChecked = false

    /**
     * Reports zero unread messages to both host callbacks, either of which may be absent.
     */
    fun resetUnreadMessage() {
        chatLibraryConfiguration.unreadMessageCountCallback?.invoke(0)
        chatLibraryConfiguration.unreadMessageCallback?.invoke(false)
    }

    fun setUpdateListener(listener: (List<BaseViewHolderModel>) -> Unit) {
        _adapterStateCallback = listener
    }

    fun setConnectedStateListener(listener: (Boolean) -> Unit) {
        _serviceConnectedCallback = listener
    }

    fun setAttachmentsEnabledListener(listener: (Boolean) -> Unit) {
        _attachmentsEnabledCallback = listener
    }

    fun setFileAttachedCallback(listener: (String) -> Unit) {
        _fileAttachedCallback = listener
    }

    fun setAgentIsCurrentlyConnectedListener(listener: (Boolean) -> Unit) {
        _agentIsCurrentlyConnectedCallback = listener
    }

    fun setServiceConnectingCallbackListener(listener: () -> Unit) {
        _serviceConnectingCallback = listener
    }

    fun setTakeSurveyListener(listener: (roomId: String) -> Unit) {
        _takeSurveyCallback = listener
    }

    fun setDismissChatActivityListener(listener: () -> Unit) {
        _dismissChatActivityCallback = listener
    }

    fun setSurveyBottomSheetListener(listener: () -> Unit) {
        _surveyBottomSheetCallback = listener
    }

    fun setAttachmentBottomSheetListener(listener: () -> Unit) {
        _attachmentsBottomSheetCallback = listener
    }

    fun setAttachmentsErrorDialogListener(listener: (FileManagerLibraryConfiguration.FileError) -> Unit) {
        _attachmentsErrorDialogCallback = listener
    }

    fun setEndChatBottomSheetListener(listener: () -> Unit) {
        _endChatBottomSheetCallback = listener
    }

    fun setRemoveAttachmentDialogListener(listener: () -> Unit) {
        _removeAttachmentDialogCallback = listener
    }

    fun setDownloadTranscriptListener(listener: (roomId: String) -> Unit) {
        _downloadTranscriptCallback = listener
    }

    fun setTranscriptDownloadSuccessListener(listener: () -> Unit) {
        _transcriptDownloadSuccessCallback = listener
    }

    fun setTranscriptDownloadFailedListener(listener: (isStorageUnavailable: Boolean) -> Unit) {
        _transcriptDownloadFailedCallback = listener
    }

    fun setShareTranscriptListener(listener: (file: File) -> Unit) {
        _shareTranscriptCallback = listener
    }

    fun setChatOutageListener(listener: () -> Unit) {
        _chatOutageCallback = listener
    }

    /**
     * The heartbeat timer is created once and cancelled only in onCleared; the typing timer is a
     * var because a cancelled java.util.Timer cannot take new tasks, so each restart builds a
     * fresh one.
     */
    private val timerHeartBeat = Timer()
    private var timerTypingIndicator = Timer()

    /**
     * These two flags form a sliding window that startTimerTypingIndicatorSchedule moves every ten
     * seconds.
     */
    var typedInCurrentTenSeconds = false
    var typedInPreviousTenSeconds = false
        internal set

    /**
     * Once set by downloadTranscriptClicked, it stops retrieveAndJoinRoom from creating a new room
     * on later reconnects of this ViewModel.
     */
    private var downloadingTranscript = false

    fun onSend(text: String) {
        viewModelScope.launch(dispatcherProvider.default) {
            // The text and any attached file go out together.
            sendPendingMessage(text)
        }
    }

    /**
     * Replaces any earlier attachment, then tells the UI which name to show.
     */
    fun onFileAttach(fileName: String, mimeType: String, file: File) {
        attachedFile = AttachedFile(fileName, mimeType, file)
        _fileAttachedCallback(fileName)
    }

    fun onFileAttachClicked() {
        _attachmentsBottomSheetCallback()
    }

    /**
     * Only asks the UI to confirm; the attachment itself is cleared in fileRemoveClicked.
     */
    fun onFileDetach() {
        _removeAttachmentDialogCallback()
    }

    /**
     * Leaves the connection open; clearing the flag marks attachment eligibility as unchecked.
     */
    fun minimize() {
        attachmentEligibilityChecked = false
        chatLibraryConfiguration.onChatMinimizedCallback?.invoke()
        _dismissChatActivityCallback()
    }

    /**
     * The session is marked user-ended and archiving starts before choosing between the survey
     * sheet and endChat, so the room is archived on both paths.
     */
    fun userEndChatClicked() {
        chatManager.markSessionUserEnded()
        archiveRoom()
        analyticsManager.closePressed()
        if (chatManager.shouldShowSurveyBottomSheet()) {
            _surveyBottomSheetCallback()
        } else {
            endChat()
        }
    }

    private fun archiveRoom() {
        // GlobalScope is not tied to viewModelScope, so the request is not cancelled if the
        // ViewModel is cleared right after the screen is dismissed. Failures are only logged.
        GlobalScope.launch {
            try {
                val chatUrl = roomId ?: return@launch
                speakEasyNetworkService.archiveRoom(
                    chatUrl,
                    chatLibraryConfiguration.productVariant.value,
                    generateMasheryKey(),
                )
            } catch (e: Exception) {
                ChatLogger.e(TAG, "attemptToArchiveChat: $e", e)
            }
        }
    }

    /**
     * Each call, whether from the UI, chatManager's reconnect callback or attemptToRecover, reruns
     * the whole sequence and returns at once; the work runs in a coroutine on the default
     * dispatcher.
     */
    fun attemptToConnectToChat() {
        _serviceConnectingCallback()
        analyticsManager.chatOpened(providers = AnalyticsManager.Providers.AMPLITUDE)
        viewModelScope.launch(dispatcherProvider.default) {
            try {
                val sendBirdUserResponse = speakEasyNetworkService.getSendBirdUser(
                    chatLibraryConfiguration.productVariant.value,
                    generateMasheryKey(),
                )
                // The service is initialised with the application id before the user is created
                // and before connect.
                chatManager.initializeChatServiceWithApplicationId(
                    sendBirdUserResponse.applicationId,
                )
                chatManager.createChatUser(
                    sendBirdUserResponse.sendBirdUserId,
                    sendBirdUserResponse.accessToken,
                )
                // Listeners are wired before connect, so events raised while connecting already
                // reach this ViewModel.
                chatManager.setChatStateListener(_adapterStateCallback)
                chatManager.setConnectedStateListener(_serviceConnectedCallback)
                chatManager.setRoutingChoiceClickListener(this@ChatViewModel::routingChoiceClicked)
                chatManager.setResendMessageClickListener(this@ChatViewModel::resendTextMessageClicked)
                chatManager.setChatMessageCallbackListener({ handleMessageReceived() })
                chatManager.setReconnectCallbackListener({ attemptToConnectToChat() })
                chatManager.setAgentIsCurrentlyConnectedCallbackListener(
                    { connected -> _agentIsCurrentlyConnectedCallback?.invoke(connected) },
                )
                chatManager.setSurveyMessageCallbackListener(
                    { takeSurveyClicked() },
                )
                chatManager.setTranscriptDownloadCallbackListener(
                    { downloadTranscriptClicked() },
                )
                transcriptDownloadManager.setDownloadStatusListener(TranscriptDownloadStatusHandler(this@ChatViewModel))
                chatManager.connect()
                retrieveAndJoinRoom()
                // The initial room load takes the same mutex as handleMessageReceived, so it
                // cannot overwrite a later refresh.
                roomStateUpdates.withLock { chatManager.updateChatRoomState() }
                chatManager.listenForChatRoomUpdates()
                // Reached only when every step above succeeded, so the next failure starts again
                // from a one-second retry delay.
                reconnectAttempts = 0
            } catch (e: Exception) {
                ChatLogger.e(TAG, "attemptToConnectToChat: $e", e)
                // A 401 or 403 goes to the host's unauthorized callback with no retry. A 500 whose
                // body parses to error "chatIsDown" shows the outage screen when
                // outageErrorEnabled is set. Anything else retries, including a 500 body that
                // cannot be read or parsed.
                if ((e is HttpException && listOf(401, 403).contains(e.code()))) {
                    unauthorizedReceived()
                } else if (e is HttpException && e.code() == 500) {
                    val chatIsDownError = e.response()
                        ?.errorBody()?.let {
                            try {
                                val errorResponse = Gson().fromJson(
                                    it.string(),
                                    ErrorResponse::class.java,
                                )
                                errorResponse.error == "chatIsDown"
                            } catch (e: Exception) {
                                false
                            }
                        }

                    // chatIsDownError is null when there is no error body, so comparing it with
                    // true sends that case to recovery.
                    if (chatIsDownError == true && chatLibraryConfiguration.outageErrorEnabled) {
                        _chatOutageCallback.invoke()
                    } else {
                        attemptToRecover()
                    }
                } else {
                    attemptToRecover()
                }
            }
            // This runs after the try/catch, so it is scheduled even when connecting failed. The
            // first refresh comes 180000 ms (three minutes) after scheduling, then one every three
            // minutes.
            timerHeartBeat.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        handleMessageReceived()
                    }
                },
                180000,
                180000,
            )
            startTimerTypingIndicatorSchedule()
        }
    }

    /**
     * A call at t=0 sets current true and previous false. The task fires at once and shifts them
     * to previous true and current false. At t=10 s previous becomes false unless another call
     * came in, so typedInPreviousTenSeconds stays true for about ten seconds after the last call.
     */
    fun startTimerTypingIndicatorSchedule() {
        timerTypingIndicator.cancel()
        timerTypingIndicator = Timer()
        typedInCurrentTenSeconds = true
        typedInPreviousTenSeconds = false
        timerTypingIndicator.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    viewModelScope.launch(dispatcherProvider.default) {
                        // Shift the typing window by ten seconds
                        typedInPreviousTenSeconds = typedInCurrentTenSeconds
                        typedInCurrentTenSeconds = false
                    }
                }
            },
            0,
            10000,
        )
    }

    private fun unauthorizedReceived() {
        chatLibraryConfiguration.unauthorizedCallback?.invoke()
    }

    /**
     * The callback gets false after every failed attempt, so up to three times; a successful
     * request ends the coroutine without calling it. While roomId is null, each iteration skips
     * the request and nothing is reported.
     */
    internal fun checkAttachmentEligibility() {
        viewModelScope.launch(dispatcherProvider.default) {
            // Up to three attempts; each failure disables attachments
            repeat(3) {
                try {
                    val chatUrl = roomId ?: return@repeat
                    speakEasyNetworkService.getAttachments(
                        chatUrl,
                        chatLibraryConfiguration.productVariant.value,
                        generateMasheryKey(),
                    )

                    return@launch
                } catch (e: Exception) {
                    ChatLogger.e(TAG, "Attachments: $e", e)
                    _attachmentsEnabledCallback(false)
                }
            }
        }
    }

    /**
     * The first room the server lists wins. With none listed, a room is created only if
     * chatManager asks for one and no transcript download has started; otherwise the manager's
     * current room is rejoined. isNewRoom tells joinRoomById which case applied.
     */
    private suspend fun retrieveAndJoinRoom() {
        val listResult = speakEasyNetworkService.getRooms(
            chatLibraryConfiguration.productVariant.value,
            generateMasheryKey(),
        )

        val isNewRoom: Boolean
        val url = when {
            listResult.isNotEmpty() -> {
                ChatLogger.d(TAG, "Joining existing active room")
                val mappedRooms = ChatRoomMapper.mapToDomain(listResult.first())
                isNewRoom = false
                mappedRooms.chatUrl
            }
            chatManager.shouldRequestNewRoom() && !downloadingTranscript -> {
                // The same portal page string fills the first two fields of the create body.
                val portalPage = chatManager.generatePortalPage()
                ChatLogger.d(TAG, "Joining newly created room")
                val result = speakEasyNetworkService.createRoom(
                    chatLibraryConfiguration.productVariant.value,
                    generateMasheryKey(),
                    PostCreateRoomBody(portalPage, portalPage, cta.adviserType, cta.intent),
                )
                isNewRoom = true
                ChatRoomMapper.mapToDomain(result).chatUrl
            }
            else -> {
                ChatLogger.d(TAG, "Joining existing archived room")
                isNewRoom = false
                chatManager.getCurrentRoom()?.url.orEmpty()
            }
        }
        chatManager.joinRoomById(url, isNewRoom)
        // Assigned only after the join returns, so a failed join leaves the previous value.
        roomId = url
    }

    /**
     * With 0 attempts it waits 1 s and counts 1, then waits 2 s, then 3 s; on the fourth failure
     * the count is already 3 and it gives up without any callback.
     */
    private suspend fun attemptToRecover() {
        if (reconnectAttempts >= 3) return
        ChatLogger.d(TAG, "Attempting to recover: $reconnectAttempts")
        delay(1000L * ++reconnectAttempts)
        attemptToConnectToChat()
    }

    // Room updates run one at a time: each reads the room after the one before, so an older read
    // that answers late cannot replace a newer list (a sent message would leave the screen).
    private val roomStateUpdates = Mutex()

    /**
     * Called by chatManager on new messages and by the heartbeat timer thread; the launch moves
     * the work off the caller's thread, and errors are only logged.
     */
    internal fun handleMessageReceived() {
        viewModelScope.launch(dispatcherProvider.default) {
            try {
                roomStateUpdates.withLock { chatManager.updateChatRoomState() }
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Message received: $e", e)
            }
        }
    }

    /**
     * Reorders the listener's arguments, which come with text first, for the routingChoiceClicked
     * overload that takes the type first.
     */
    internal fun routingChoiceClicked(text: String, type: ChatMessageCustomType?, data: ChatCustomData?) {
        routingChoiceClicked(type, text, data)
    }

    internal fun resendTextMessageClicked(id: String) {
        viewModelScope.launch(dispatcherProvider.default) {
            try {
                chatManager.resendMessage(id)
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Resend exception: $e", e)
            }
        }
    }

    /**
     * Archives here as well, because the survey message listener reaches this method without going
     * through userEndChatClicked.
     */
    fun takeSurveyClicked() {
        archiveRoom()
        analyticsManager.surveyQuestion(true)
        roomId?.let { _takeSurveyCallback(it) }
    }

    fun skipSurveyClicked() {
        analyticsManager.surveyQuestion(false)
        endChat()
    }

    /**
     * Fires the host's ended callback before disconnecting, then closes the screen.
     */
    private fun endChat() {
        chatLibraryConfiguration.onChatEndedCallback?.invoke()
        chatManager.disconnect()
        _dismissChatActivityCallback()
    }

    fun fileRemoveClicked() {
        attachedFile = null
        _fileAttachedCallback("")
    }

    fun onFileError(error: FileManagerLibraryConfiguration.FileError) {
        attachedFile = null
        _fileAttachedCallback("")
        _attachmentsErrorDialogCallback(error)
    }

    /**
     * The flag is set even when roomId is null, while the indicator and the download callback run
     * only with a room.
     */
    fun downloadTranscriptClicked() {
        downloadingTranscript = true
        roomId?.let {
            chatManager.setTranscriptDownloadingIndicator(true)
            _downloadTranscriptCallback(it)
        }
    }

    fun chatSoundToggleState(): Boolean {
        return chatLibraryConfiguration.soundToggleState.invoke()
    }

    /**
     * Hands the file currently held by transcriptDownloadManager to the UI for sharing.
     */
    fun shareTranscript() {
        _shareTranscriptCallback(transcriptDownloadManager.getTranscriptFile())
    }

    fun toggleSoundCallback(soundEnabled: Boolean) {
        chatLibraryConfiguration.onSoundToggled?.invoke(soundEnabled)
    }

    /**
     * Sends the start-typing notice and restarts the ten-second window on each call; a failed
     * request is logged and does not stop the restart.
     */
    fun showStartTypingIndicator() {
        viewModelScope.launch(dispatcherProvider.default) {
            try {
                speakEasyNetworkService.sendStartTyping(
                    chatLibraryConfiguration.productVariant.value,
                    roomId ?: "",
                    masheryApiKey = generateMasheryKey(),
                )
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Heartbeat: $e", e)
            }
        }
        startTimerTypingIndicatorSchedule()
    }

    /**
     * The timers are cancelled first, so no heartbeat or window shift fires during teardown. Each
     * listener given to chatManager and transcriptDownloadManager is then swapped for a no-op, so
     * later events do not reach this cleared instance or its UI callbacks.
     */
    override fun onCleared() {
        timerHeartBeat.cancel()
        timerTypingIndicator.cancel()
        chatManager.setChatStateListener({})
        chatManager.setConnectedStateListener({})
        chatManager.setRoutingChoiceClickListener({ _, _, _ -> })
        chatManager.setResendMessageClickListener({})
        chatManager.setChatMessageCallbackListener({})
        chatManager.setReconnectCallbackListener({})
        chatManager.setAgentIsCurrentlyConnectedCallbackListener(
            {},
        )
        chatManager.setSurveyMessageCallbackListener({})
        chatManager.setTranscriptDownloadCallbackListener({})
        transcriptDownloadManager.setDownloadStatusListener({})
        super.onCleared()
    }

    /**
     * Holds the values captured in onFileAttach until the attachment is sent, removed or rejected
     * by onFileError.
     */
    data class AttachedFile(
        val fileName: String,
        val mimeType: String,
        val file: File,
    )

    companion object {
        val TAG = ChatViewModel::class.simpleName
    }
}
