/*
 * Routes the splash screen to either the chat screen or the call-to-action interstitial. The
 * fragment collects the view model's effects, and each resume asks the view model to choose a
 * destination.
 */
package com.telreren.android.chat.ui.splash

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.telreren.android.chat.di.ChatLibKoinComponent
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Splash screen that navigates according to the effects emitted by [SplashViewModel].
 */
class SplashFragment : Fragment(), ChatLibKoinComponent {

    private val splashViewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collecting block runs only while the fragment is at least started and suspends when
        // it stops, so navigation is not attempted off screen.
        lifecycleScope.launchWhenStarted {
            splashViewModel.effect.collect { effect ->
                when (effect) {
                    SplashContract.Effect.LoadChatScreen -> findNavController().navigate(SplashFragmentDirections.actionSplashFragmentToChatFragment())
                    SplashContract.Effect.LoadCtaInterstitial -> findNavController().navigate(SplashFragmentDirections.actionSplashFragmentToCtaInterstitialFragment())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        splashViewModel.load()
    }
}
