/*
 * Sends a heartbeat each time the timer fires, launching the work on the view model's default
 * dispatcher so the timer thread returns at once.
 */
package com.telreren.android.chat.ui.chat

import androidx.lifecycle.viewModelScope
import com.telreren.android.chat.utils.ChatLogger
import com.telreren.android.chat.utils.generateMasheryKey
import java.util.TimerTask
import kotlinx.coroutines.launch

internal class HeartbeatTimerTask(private val viewModel: ChatViewModel) : TimerTask() {
    override fun run() {
        viewModel.viewModelScope.launch(viewModel.dispatcherProvider.default) {
            try {
                // A fresh correlation id is made for every heartbeat.
                val correlationId = generateMasheryKey()
                val productVariant = viewModel.chatLibraryConfiguration.productVariant.value
                viewModel.speakEasyNetworkService.sendHeartbeat(productVariant, correlationId)
            } catch (exception: Exception) {
                // Failures are logged and swallowed here, so they do not escape the coroutine.
                ChatLogger.e(ChatViewModel.TAG, "Heartbeat: $exception", exception)
            }
        }
    }
}
