package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.generateMasheryKey

/** React to the typing indicator schedule tick.
 *
 * If the user didn't type in the current 10-second window, stop the typing indicator. If the
 * user typed in the previous 10-second window, send the start-typing event and schedule the
 * next tick. If the user is typing in the current 10-second window but didn't type in the
 * previous window, only remember that. */
suspend fun ChatViewModel.runTypingIndicatorTick() {
    // If the user didn't type in the current 10-second window, stop the typing indicator.
    if (!typedInCurrentTenSeconds) {
        // Cleared so that a new typing burst must span two ticks before start-typing is sent
        // again.
        typedInPreviousTenSeconds = false
        try {
            // A missing room id still makes the network call, with an empty string as the room id.
            val roomId = roomId ?: ""
            val mashery = generateMasheryKey()
            val product = chatLibraryConfiguration.productVariant.value
            speakEasyNetworkService.sendStopTyping(product, roomId, mashery)
        } catch (e: Exception) {
            ChatLogger.e(ChatViewModel.TAG, "stop start typing: $e", e)
        }
    }
    // If the user typed in the previous 10-second window, send the start-typing event
    // and schedule the next tick.
    else if (typedInPreviousTenSeconds) {
        try {
            val roomId = roomId ?: ""
            val mashery = generateMasheryKey()
            val product = chatLibraryConfiguration.productVariant.value
            speakEasyNetworkService.sendStartTyping(product, roomId, mashery)
        } catch (e: Exception) {
            // A failed start-typing call is only logged, and the next tick is still scheduled
            // below.
            ChatLogger.e(ChatViewModel.TAG, "send start typing: $e", e)
        }
        // This is the only branch that reschedules the tick from here.
        startTimerTypingIndicatorSchedule()
    }
    // If the user is typing in the current 10-second window but didn't type in the
    // previous window, only remember that.
    else {
        // Start-typing is not sent yet. It is sent on the next tick if typing continues.
        typedInPreviousTenSeconds = true
    }
    // Reset the typed-in timer state in preparation for the next window.
    typedInCurrentTenSeconds = false
}
