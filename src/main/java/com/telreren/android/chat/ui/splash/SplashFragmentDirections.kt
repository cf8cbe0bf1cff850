/*
 * Supplies the navigation actions from the splash screen to the chat and interstitial
 * destinations. Each action carries only an action ID with no arguments, and the private
 * constructor prevents instantiation.
 */
package com.telreren.android.chat.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telreren.android.chat.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionSplashFragmentToChatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SplashFragment_to_ChatFragment)

    fun actionSplashFragmentToCtaInterstitialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SplashFragment_to_CtaInterstitialFragment)
  }
}
