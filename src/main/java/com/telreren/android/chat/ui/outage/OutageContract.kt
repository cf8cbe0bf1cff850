/*
 * Declares the outage screen's one-time effects, exiting or opening a help URL, and its stateless
 * state.
 */
package com.telreren.android.chat.ui.outage

import com.calrovo.android.chat.chatexample.ui.base.UiEffect
import com.calrovo.android.chat.chatexample.ui.base.UiState

class OutageContract {
    sealed class Effect : UiEffect {
        object Exit : Effect()
        data class OpenHelpCenter(val url: String) : Effect()
    }

    object State : UiState
}
