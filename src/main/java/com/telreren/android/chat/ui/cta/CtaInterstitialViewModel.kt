/*
 * Drives the screen shown before a chat opens. Exiting emits an Exit effect. Choosing to chat sets
 * a loading state, fetches the rooms, archives each one, then emits OpenChat. Any failure while
 * fetching or archiving is logged, loading is cleared, and OpenChat is not emitted.
 */
package com.telreren.android.chat.ui.cta

import androidx.lifecycle.viewModelScope
import com.calrovo.android.chat.chatexample.ui.base.BaseViewModel
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.networking.services.SpeakEasyNetworkService
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.generateMasheryKey
import kotlinx.coroutines.launch

internal class CtaInterstitialViewModel(
    private val speakEasyNetworkService: SpeakEasyNetworkService,
    private val chatLibraryConfiguration: ChatLibraryConfiguration
) :
    BaseViewModel<CtaInterstitialContract.State, CtaInterstitialContract.Effect>(
        CtaInterstitialContract.State(
            false
        )
    ) {
    fun exitChatClicked() {
        setEffect { CtaInterstitialContract.Effect.Exit }
    }

    fun chatNowClicked() {
        viewModelScope.launch {
            // Loading is set before any network call and is cleared here only on the failure path.
            setState { CtaInterstitialContract.State(isLoading = true) }

            try {
                val masheryKey = generateMasheryKey()
                val productVariant = chatLibraryConfiguration.productVariant.value

                val rooms = speakEasyNetworkService.getRooms(productVariant, masheryKey)
                // Archive every existing room before opening a new chat
                for (room in rooms) {
                    // Rooms without an id cannot be archived, so they are skipped rather than
                    // ending the loop.
                    val roomId = room.roomId ?: continue
                    // Each archive call reads a fresh key and product variant instead of reusing
                    // the ones from getRooms.
                    val archiveMasheryKey = generateMasheryKey()
                    val archiveProductVariant = chatLibraryConfiguration.productVariant.value
                    speakEasyNetworkService.archiveRoom(roomId, archiveProductVariant, archiveMasheryKey)
                }

                setEffect { CtaInterstitialContract.Effect.OpenChat }
            } catch (e: Exception) {
                ChatLogger.e(TAG, "Exception while archiving rooms", e)
                setState { CtaInterstitialContract.State(false) }
            }
        }
    }

    companion object {
        val TAG = CtaInterstitialViewModel::class.simpleName
    }
}
