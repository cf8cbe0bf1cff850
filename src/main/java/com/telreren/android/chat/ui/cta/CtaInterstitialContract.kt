/*
 * Defines this screen's state, a single loading flag, and the one-off OpenChat and Exit effects
 * that the fragment reacts to.
 */
package com.telreren.android.chat.ui.cta

import com.calrovo.android.chat.chatexample.ui.base.UiEffect
import com.calrovo.android.chat.chatexample.ui.base.UiState

class CtaInterstitialContract {

    data class State(
        val isLoading: Boolean = false
    ) : UiState

    sealed class Effect : UiEffect {
        object OpenChat : Effect()
        object Exit : Effect()
    }
}
