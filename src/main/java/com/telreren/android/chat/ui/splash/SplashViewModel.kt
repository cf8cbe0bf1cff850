package com.telreren.android.chat.ui.splash

import com.calrovo.android.chat.chatexample.ui.base.BaseViewModel
import com.telreren.android.chat.bundle.ChatLibraryCTA

/**
 * Responsible for purely dictating where we should be navigating to, given whether an intent was received.
 */

class SplashViewModel(
    private val chatLibraryCTA: ChatLibraryCTA
) : BaseViewModel<SplashContract.State, SplashContract.Effect>(initialState = SplashContract.State) {

    fun load() {
        // If there is a CTA intent, the interstitial is shown first. Without one, the chat screen
        // opens directly.
        if (chatLibraryCTA.intent == null) {
            setEffect { SplashContract.Effect.LoadChatScreen }
        } else {
            setEffect { SplashContract.Effect.LoadCtaInterstitial }
        }
    }
}
