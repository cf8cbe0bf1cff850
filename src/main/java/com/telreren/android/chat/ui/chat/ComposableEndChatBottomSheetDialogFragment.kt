/*
 * Hosts a Compose bottom sheet for ending a chat. The view model's UI state drives the content,
 * and each callback from the content either dismisses the sheet, changes the view model's
 * bottomSheetType, or forwards to the listener or the constructor lambdas.
 * setOptionsBottomSheetListener must be called before the end-chat, survey or download buttons are
 * tapped, because the listener is lateinit and reading it unset throws. Whether the sheet can be
 * cancelled follows the sheet type: an options sheet can be dismissed, a survey sheet cannot.
 */
package com.telreren.android.chat.ui.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding
import com.telreren.android.chat.domain.models.BottomSheetType
import com.telreren.android.chat.ui.compose.BottomSheetContentView
import com.telreren.android.chat.ui.compose.DownloadingState

class ComposableEndChatBottomSheetDialogFragment(
    val viewModel: BottomSheetViewModel,
    private val useRDSAnimation: Boolean,
    private var soundToggleState: Boolean,
    private var soundToggleCallback: (isChecked: Boolean) -> Unit,
    private var onShareTapped: () -> Unit
) : BottomSheetDialogFragment() {
    interface OptionsBottomSheetListener {
        fun endChat()
        fun takeSurvey()
        fun downloadButtonClick()
    }

    /**
     * Read once when the fragment is constructed, so later changes in the view model do not reach
     * this sheet.
     */
    private val transcriptEnabled = viewModel.isTranscriptEnabled
    private lateinit var listener: OptionsBottomSheetListener

    fun setOptionsBottomSheetListener(listener: OptionsBottomSheetListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Branding is looked up by a custom system service name and cast to a nullable type,
            // so a context without that service gives null branding.
            val branding = composeView.context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?
            val uiState = viewModel.uiState.collectAsState()
            BottomSheetContentView(
                branding,
                uiState,
                transcriptEnabled,
                { dismiss() },
                {
                    // Switching to the survey sheet also stops back presses and outside taps from
                    // dismissing the dialog, the same rule onViewCreated applies.
                    viewModel.bottomSheetType = BottomSheetType.SurveyBottomSheet()
                    isCancelable = false
                },
                { listener.endChat() },
                { listener.takeSurvey() },
                {
                    // Marks the options sheet as downloading before the listener starts the
                    // download.
                    viewModel.bottomSheetType =
                        BottomSheetType.OptionsBottomSheet(downloadingState = DownloadingState.Downloading)
                    listener.downloadButtonClick()
                },
                { onShareTapped.invoke() },
                soundToggleState,
                {
                    Log.d(composeView.javaClass.simpleName, "SOUND ENABLED: $it")
                    // Stored so the toggle value passed to the content is the user's latest choice
                    // whenever the content recomposes.
                    soundToggleState = it
                    soundToggleCallback.invoke(it)
                }
            )
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the starting cancelability from whichever sheet type the view model holds when the
        // view is created.
        when (viewModel.bottomSheetType) {
            is BottomSheetType.OptionsBottomSheet -> {
                isCancelable = true
            }

            is BottomSheetType.SurveyBottomSheet -> {
                isCancelable = false
            }
        }
    }
}
