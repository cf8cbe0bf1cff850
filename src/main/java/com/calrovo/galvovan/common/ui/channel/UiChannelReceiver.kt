/*
 * Declares a source of UI events that is handed out as a receive channel opened against a
 * coroutine scope supplied by the caller.
 */
package com.calrovo.galvovan.common.ui.channel

import com.calrovo.galvovan.common.ui.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

interface UiChannelReceiver<out ContentT> {
    suspend fun observe(scope: CoroutineScope): ReceiveChannel<UiEvent<ContentT>>
}
