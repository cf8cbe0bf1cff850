package com.telreren.android.chat.ui.splash

import com.calrovo.android.chat.chatexample.ui.base.UiEffect
import com.calrovo.android.chat.chatexample.ui.base.UiState

object SplashContract {

    /**
     * No use for state in this splash screen.
     */
    object State : UiState

    /**
     * One-shot navigation effects; SplashFragment maps each one to a navigation action.
     */
    sealed class Effect : UiEffect {
        object LoadChatScreen : Effect()
        object LoadCtaInterstitial : Effect()
    }
}
