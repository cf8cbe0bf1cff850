/*
 * Hosts the chat screen: it wires the toolbar, message list, text input and attachment label to
 * ChatViewModel, and renders what the view model reports back. Most view-model callbacks are
 * registered in onResume and post their view work through uiHandler, so widgets are changed on the
 * main thread. The attachment and options bottom sheets are child fragments; they report back
 * through the listener interfaces this class implements. The bottomSheetOpen flag decides whether
 * a finished transcript download is shared at once or shown as a state of the options sheet. The
 * hasDisplayedInitialConnection flag decides whether a disconnect shows the loading spinner.
 */
package com.telreren.android.chat.ui.chat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcFragmentChatBinding
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.domain.models.BottomSheetType
import com.telreren.android.chat.managers.ChatAccessibilityDelegate
import com.telreren.android.chat.networking.services.TranscriptDownloadService
import com.telreren.android.chat.ui.branding.showBranded
import com.telreren.android.chat.ui.compose.DownloadingState
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.TranscriptNotificationUtil
import com.telreren.android.chat.utils.dynamicrecyclerview.DynamicRecyclerAdapter
import com.telreren.android.chat.utils.extensions.createShareTranscriptIntent
import com.telreren.android.chat.utils.extensions.getProviderUri
import com.telreren.android.filemanager.FileManagerLibrary
import com.telreren.android.filemanager.bundle.FileManagerCallbacks
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements both bottom-sheet listener interfaces so the sheets can forward taps here. The Koin
 * component interface lets the view models and the notification helper be resolved by delegation.
 */
class ChatFragment :
    Fragment(),
    ChatAttachmentBottomSheetDialogFragment.ChatAttachmentBottomSheetListener,
    ComposableEndChatBottomSheetDialogFragment.OptionsBottomSheetListener,
    ChatLibKoinComponent {

    private val chatViewModel: ChatViewModel by viewModel()
    private val notificationUtil: TranscriptNotificationUtil by inject()
    /**
     * Starts as the options sheet in its ClickToStart download state. The transcript listeners and
     * showSurveyBottomSheet later replace bottomSheetType on this same instance, and the options
     * sheet is built with this instance.
     */
    private val bottomSheetViewModel: BottomSheetViewModel by viewModel {
        parametersOf(BottomSheetType.OptionsBottomSheet(downloadingState = DownloadingState.ClickToStart))
    }
    /**
     * Assigned in onCreateView, so every method that touches views must run only after the view
     * exists.
     */
    private lateinit var vBinding: LcFragmentChatBinding
    private val dynamicAdapter = DynamicRecyclerAdapter()
    private lateinit var uiHandler: Handler
    /**
     * Set true when the options sheet is shown and cleared on every resume. While true, a finished
     * transcript download updates the sheet's state instead of opening the share intent.
     */
    private var bottomSheetOpen = false
    /**
     * Latches true after the first connected report and is never reset here. After that point, a
     * disconnect hides the spinner instead of showing it.
     */
    private var hasDisplayedInitialConnection = false

    companion object {
        private val TAG = ChatFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created in onCreate, which runs on the main thread, so the no-argument Handler binds to
        // the main looper; posts through it therefore reach the views safely.
        uiHandler = Handler()

        // Registered with this fragment as lifecycle owner, so it applies only while the fragment
        // is started. Back minimizes the chat instead of popping the screen, matching the
        // toolbar's navigation icon.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                chatViewModel.minimize()
            }
        })

        // Runs for every child fragment attached, including sheets the manager restores itself, so
        // a restored sheet gets its listener again without going through the show methods.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ChatAttachmentBottomSheetDialogFragment) {
                fragment.setChatAttachmentBottomSheetListener(this)
            } else if (fragment is ComposableEndChatBottomSheetDialogFragment) {
                fragment.setOptionsBottomSheetListener(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        vBinding = LcFragmentChatBinding.inflate(inflater, container, false)

        vBinding.chatToolbar.setNavigationIcon(R.drawable.lc_ic_baseline_arrow_back_24)
        vBinding.chatToolbar.navigationContentDescription = getString(R.string.lc_accessibility_main_back_button)
        vBinding.chatToolbar.setNavigationOnClickListener {
            chatViewModel.minimize()
        }

        vBinding.chatToolbar.inflateMenu(R.menu.lc_menu_chat_options)
        // Returns true for every item, so all menu clicks count as handled even when the id is not
        // the options button.
        vBinding.chatToolbar.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.action_mode_options_button) {
                showChatOptionsBottomSheet()
            }

            return@setOnMenuItemClickListener true
        }

        ViewCompat.setAccessibilityHeading(vBinding.titleToolbarTextView, true)

        // Makes screen readers hear the attached file name inside a fuller phrase instead of the
        // bare label text.
        vBinding.inputFileTextView.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.text = getString(R.string.lc_accessibility_attach_file_input, vBinding.inputFileTextView.text)
            }
        }

        // The adapter is a field created with the fragment, so pushData calls from the update
        // listener feed this same instance.
        vBinding.mainRecyclerView.adapter = dynamicAdapter
        vBinding.mainRecyclerView.accessibilityDelegate =
            ChatAccessibilityDelegate(vBinding.mainRecyclerView)

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        vBinding.mainRecyclerView.layoutManager = layoutManager

        vBinding.inputMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Not required
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Not required
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Because && binds tighter than ||, the indicator is shown when more than five
                // characters change at once, or typing happened in the previous window, or neither
                // window flag is set and the edit is not at position 0. Example: the first key
                // typed in an empty box has count 1, start 0 and both flags false, so the
                // current-window flag is set instead. Pasting 10 characters gives count 10 and
                // shows the indicator.
                if (count > 5 || chatViewModel.typedInPreviousTenSeconds || !chatViewModel.typedInCurrentTenSeconds && !chatViewModel.typedInPreviousTenSeconds && start > 0) {
                    chatViewModel.showStartTypingIndicator()
                } else {
                    chatViewModel.typedInCurrentTenSeconds = true
                }
            }
        })

        vBinding.sendImageButton.setOnClickListener {
            // Disallow sending empty messages
            if (vBinding.inputMessageEditText.text.isBlank() && vBinding.inputFileTextView.text.isBlank()) {
                return@setOnClickListener
            }
            chatViewModel.onSend(vBinding.inputMessageEditText.text.toString())
            // The box is cleared only after onSend has read its contents.
            vBinding.inputMessageEditText.setText("")
            // Sending restarts the typing-indicator timer schedule on the view model.
            chatViewModel.startTimerTypingIndicatorSchedule()
        }

        vBinding.attachFileImageButton.setOnClickListener {
            chatViewModel.onFileAttachClicked()
        }

        // Tapping the file label asks the view model to detach. Any confirmation prompt comes back
        // through the remove-attachment listener below.
        vBinding.inputFileTextView.setOnClickListener {
            chatViewModel.onFileDetach()
        }



        return vBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Cleared here so that a transcript finished after resuming is shared directly unless the
        // options sheet is shown again.
        bottomSheetOpen = false

        chatViewModel.resetUnreadMessage()
        // Each callback registered below that touches views posts to uiHandler, so the work runs
        // on the main looper whichever thread invokes it.
        chatViewModel.setServiceConnectingCallbackListener {
            uiHandler.post {
                showLoadingSpinner()
            }
        }
        chatViewModel.setAttachmentsEnabledListener { isChatFileAttachmentEnabled ->
            uiHandler.post {
                vBinding.attachFileImageButton.visibility = if (isChatFileAttachmentEnabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        chatViewModel.setFileAttachedCallback { nameOfFile ->
            uiHandler.post {
                // An empty name means nothing is attached: the label is hidden and the send button
                // gets its default description back.
                if (nameOfFile.isNotEmpty()) {
                    vBinding.inputFileTextView.text = nameOfFile
                    vBinding.inputFileTextView.visibility = View.VISIBLE
                    vBinding.sendImageButton.contentDescription = getString(R.string.lc_accessibility_attach_file_again)
                    // Scrolls so the latest message stays visible above the newly shown file
                    // label.
                    scrollToBottom()
                } else {
                    vBinding.inputFileTextView.visibility = View.GONE
                    vBinding.sendImageButton.contentDescription = getString(R.string.lc_accessibility_attach_file)
                }
            }
        }

        // Opens the attachment sheet and also triggers the typing indicator.
        chatViewModel.setAttachmentBottomSheetListener {
            showAttachmentBottomSheet()
            chatViewModel.showStartTypingIndicator()
        }
            chatViewModel.setEndChatBottomSheetListener {
                showChatOptionsBottomSheet()
            }

            // Only GENERAL and MAX_SIZE_REACHED show a dialog; any other error value is ignored.
            chatViewModel.setAttachmentsErrorDialogListener { attachmentError ->
                when (attachmentError) {
                    FileManagerLibraryConfiguration.FileError.GENERAL -> showAttachmentGeneralErrorDialog()

                    FileManagerLibraryConfiguration.FileError.MAX_SIZE_REACHED -> showAttachmentSizeErrorDialog()

                    else -> {
                        // no error
                    }
                }
            }

            chatViewModel.setChatOutageListener {
                uiHandler.post {
                var actionChatFragmentToOutageFragment = ChatFragmentDirections.actionChatFragmentToOutageFragment()
                findNavController().navigate(actionChatFragmentToOutageFragment)
                }
            }

            chatViewModel.attemptToConnectToChat()
            // The adapter data is pushed directly, and only the scroll and announcement are posted
            // to the main looper.
            chatViewModel.setUpdateListener { listModel ->
                dynamicAdapter.pushData(listModel)

                uiHandler.post {
                    scrollToBottom()
                }
            }
            chatViewModel.setTakeSurveyListener { roomId ->
                uiHandler.post {
                    navigateToSurvey(roomId)
                }
            }

            chatViewModel.setDismissChatActivityListener {
                uiHandler.post {
                    requireActivity().finish()
                }
            }
            chatViewModel.setSurveyBottomSheetListener {
                uiHandler.post {
                    showSurveyBottomSheet()
                }
            }
            chatViewModel.setRemoveAttachmentDialogListener {
                uiHandler.post {
                    showRemoveAttachmentDialog()
                }
            }
            chatViewModel.setAgentIsCurrentlyConnectedListener { isConnected ->
                uiHandler.post {
                    vBinding.messageContainerConstraintLayout.visibility =
                        if (isConnected) View.VISIBLE else View.GONE
                }
            }

            // Starts the download service with the room id under the extra key that the service
            // reads.
            chatViewModel.setDownloadTranscriptListener { roomId ->
                requireActivity().startService(
                    Intent(
                        requireContext(),
                        TranscriptDownloadService::class.java
                    ).apply {
                        putExtra("lcExtraTranscriptRoomId", roomId)
                    }
                )
            }

            // If no options sheet was opened since resume, the transcript is shared straight away.
            // Otherwise the sheet switches to its Success state and the user shares from it
            // through onShareTapped. Either way the progress notifications are dismissed.
            chatViewModel.setTranscriptDownloadSuccessListener {
                if (!bottomSheetOpen) {
                    chatViewModel.shareTranscript()
                } else {
                    bottomSheetViewModel.bottomSheetType = BottomSheetType.OptionsBottomSheet(
                        downloadingState = DownloadingState.Success
                    )
                }
                // Cancels download progress after the transcript has been downloaded
                notificationUtil.dismissAll()
            }

            // Builds a share intent from a provider URI for the transcript, using the display name
            // string as the shared file's name.
            chatViewModel.setShareTranscriptListener { transcript ->
                startActivity(
                    Intent().createShareTranscriptIntent(
                        transcript.getProviderUri(
                            requireContext(),
                            getString(R.string.lc_transcript_display_name)
                        )
                    )
                )
            }

        // On failure, an error dialog opens and the shared sheet state is switched to the survey
        // sheet. The dialog text depends on whether storage space was the cause.
        chatViewModel.setTranscriptDownloadFailedListener { isStorageUnavailable ->
            showTranscriptErrorDialog(isStorageUnavailable)
            bottomSheetViewModel.bottomSheetType = BottomSheetType.SurveyBottomSheet()
            notificationUtil.dismissAll()
        }

        chatViewModel.setConnectedStateListener { isConnected ->
            uiHandler.post {

                // Before the first connection, a disconnect shows the spinner; a connect, or any
                // later report, hides it. Example: false, true, false gives spinner shown, then
                // hidden, then still hidden.
                if (!hasDisplayedInitialConnection && !isConnected) {
                    showLoadingSpinner()
                } else {
                    hideLoadingSpinner()
                }

                if (isConnected) {
                    hasDisplayedInitialConnection = true
                }
            }
        }

        // Bridges the file manager library to the view model: picked files and file errors both go
        // to the view model, which then drives the callbacks registered above.
        val fileCallbacks = FileManagerCallbacks(
            fileAttachCallback = { fileName, mimeType, file ->
                chatViewModel.onFileAttach(fileName, mimeType, file)
            },
            errorCallback = { error ->
                chatViewModel.onFileError(error)
            }
        )

        FileManagerLibrary.setFileCallbacks(fileCallbacks)
    }

    private fun showLoadingSpinner() {
        vBinding.mainLoadingSpinner.visibility = View.VISIBLE
        vBinding.mainRecyclerView.visibility = View.GONE
    }

    private fun hideLoadingSpinner() {
        vBinding.mainLoadingSpinner.visibility = View.GONE
        vBinding.mainRecyclerView.visibility = View.VISIBLE
    }

    private fun scrollToBottom() {
        // Scrolls to the adapter's last holder index. The last model's content description is
        // announced only when there is at least one item, and any exception from that lookup is
        // logged, not thrown.
        vBinding.mainRecyclerView.scrollToPosition(dynamicAdapter.getLastHolderItemIndex())
        if (dynamicAdapter.getItemCount() > 0) {
            try {
                vBinding.mainRecyclerView.announceForAccessibility(dynamicAdapter.getLastHolderModel().contentDescription)
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Scroll to bottom exception: ${e.message}", e)
            }
        }
    }

    /**
     * Opens the camera through the library using the child fragment manager, then closes the sheet
     * that raised the tap.
     */
    override fun onCameraClick(fragment: ChatAttachmentBottomSheetDialogFragment) {
        FileManagerLibrary.openCamera(requireActivity(), true, childFragmentManager)
        fragment.dismiss()
    }

    /**
     * Same flow as the camera, but opens the file picker.
     */
    override fun onUploadClick(fragment: ChatAttachmentBottomSheetDialogFragment) {
        FileManagerLibrary.openFilePicker(requireActivity(), true, childFragmentManager)
        fragment.dismiss()
    }

    override fun endChat() {
        chatViewModel.userEndChatClicked()
    }

    override fun takeSurvey() {
        chatViewModel.takeSurveyClicked()
    }

    override fun downloadButtonClick() {
        chatViewModel.downloadTranscriptClicked()
    }

    override fun onPause() {
        super.onPause()
        // Unread messages are reset on both resume and pause, so messages seen while the screen
        // was visible are not counted.
        chatViewModel.resetUnreadMessage()
    }

    private fun showSurveyBottomSheet() {
        // Creates no dialog; it only changes the type held by the shared bottom-sheet view model.
        bottomSheetViewModel.bottomSheetType = BottomSheetType.SurveyBottomSheet()
    }

    private fun showAttachmentBottomSheet() {
        ChatAttachmentBottomSheetDialogFragment().show(
            childFragmentManager,
            "ChatAttachmentBottomSheet"
        )
    }

    private fun showChatOptionsBottomSheet() {
        // Set before the sheet is created, so a download finishing while the sheet is up updates
        // the sheet instead of sharing at once.
        bottomSheetOpen = true
        val defaultToggleState = chatViewModel.chatSoundToggleState()
        // The sheet is built with the shared view model, the current sound setting and the RDS
        // animation flag, which is on only for the UHC product variant. Sound toggles and share
        // taps are routed to the chat view model.
        ComposableEndChatBottomSheetDialogFragment(
            viewModel = bottomSheetViewModel,
            useRDSAnimation = chatViewModel.chatLibraryConfiguration.productVariant == com.telreren.android.chat.bundle.ChatLibraryConfiguration.ProductVariant.UHC,
            soundToggleState = defaultToggleState,
            soundToggleCallback = { state: Boolean ->
                chatViewModel.toggleSoundCallback(state)
            },
            onShareTapped = {
                chatViewModel.shareTranscript()
            }
        ).show(childFragmentManager, "EndChatBottomSheet")
    }

    private fun showRemoveAttachmentDialog() {
        // Only the positive button removes the file; both buttons close the dialog.
        val dialog = AlertDialog.Builder(requireActivity(), R.style.LibChatTheme_Dialog)
            .setMessage(R.string.lc_chat_remove_attachment_dialog_message)
            .setPositiveButton(R.string.lc_chat_remove_attachment_dialog_positive) { dialog, _ ->
                chatViewModel.fileRemoveClicked()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.lc_chat_remove_attachment_dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }
        dialog.showBranded()
    }

    private fun showAttachmentSizeErrorDialog() {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.LibChatTheme_Dialog)
            .setMessage(R.string.lc_attachment_dialog_error_size)
            .setPositiveButton(R.string.lc_attachment_dialog_ok) { dialog, _ ->
                dialog.dismiss()
            }
        dialog.showBranded()
    }

    private fun showAttachmentGeneralErrorDialog() {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.LibChatTheme_Dialog)
            .setMessage(R.string.lc_attachment_dialog_error_general)
            .setPositiveButton(R.string.lc_attachment_dialog_ok) { dialog, _ ->
                dialog.dismiss()
            }
        dialog.showBranded()
    }

    /**
     * The storage flag picks the out-of-space message over the generic failure text.
     */
    private fun showTranscriptErrorDialog(isStorageUnavailable: Boolean) {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.LibChatTheme_Dialog)
            .setMessage(
                if (isStorageUnavailable) {
                    getString(R.string.lc_transcript_not_successful_space)
                } else {
                    getString(R.string.lc_transcript_not_successful)
                }
            )
            .setPositiveButton(R.string.lc_transcript_dialog_ok) { dialog, _ ->
                dialog.dismiss()
            }
        dialog.showBranded()
    }

    private fun navigateToSurvey(roomId: String) {
        ChatLogger.d(TAG, "moving to survey")
        // Passes the room id as a navigation argument to the survey destination.
        val directions = ChatFragmentDirections.actionChatFragmentToSurveyFragment(roomId = roomId)
        findNavController().navigate(directions)
    }
}
