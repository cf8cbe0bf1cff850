/*
 * Runs the survey screen that follows a chat. loadSurvey fetches a survey URL for a room on a
 * background dispatcher and publishes it through setState, surveyLoaded reports an analytics
 * event, and surveyCloseClicked ends the chat and emits an exit effect through setEffect. All
 * screen state and one-off effects pass through BaseViewModel.
 */
package com.telreren.android.chat.ui.survey

import androidx.lifecycle.viewModelScope
import com.calrovo.android.chat.chatexample.ui.base.BaseViewModel
import com.telreren.android.chat.analytics.AnalyticsManager
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.managers.ChatManager
import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.utils.generateMasheryKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SurveyViewModel(
        private val chatManager: ChatManager,
        private val chatLibraryConfiguration: ChatLibraryConfiguration,
        private val analyticsManager: AnalyticsManager,
        private val speakEasyNetworkService: SpeakEasyNetworkService
) : BaseViewModel<SurveyContract.State, SurveyContract.Effect>(
        SurveyContract.State()
) {

    fun surveyLoaded() {
        analyticsManager.surveyLoaded(AnalyticsManager.Providers.ADOBE)
    }

    fun surveyCloseClicked() {
        // The callback is nullable and only runs when set. It fires before the connection is
        // dropped and before the Exit effect is emitted.
        chatLibraryConfiguration.onChatEndedCallback?.invoke()
        chatManager.disconnect()
        setEffect { SurveyContract.Effect.Exit }
    }

    fun loadSurvey(roomId: String){
        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val masheryKey = generateMasheryKey()
                val productId = chatLibraryConfiguration.productVariant.value
                val response = speakEasyNetworkService.getSurveyURL(roomId, productId, masheryKey)
                // The state is rebuilt from State() defaults rather than copied, so any other
                // State fields return to their defaults.
                val newState = SurveyContract.State(surveyUrl = response.surveyUrl)
                setState { newState }
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so it is rethrown here. Without
                // this, the general catch below would swallow cancellation of the coroutine.
                throw e
            } catch (e: Exception) {
                // The request did not succeed; the screen keeps its current state.
            }
        }

    }
}
