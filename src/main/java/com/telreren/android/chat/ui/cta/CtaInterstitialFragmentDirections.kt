/*
 * Supplies the argument-free navigation action from the interstitial to the chat screen, which the
 * fragment uses for its OpenChat effect.
 */
package com.telreren.android.chat.ui.cta

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.telreren.android.chat.R

class CtaInterstitialFragmentDirections private constructor() {
  companion object {
    fun actionCtaInterstitialFragmentToChatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_CtaInterstitialFragment_to_ChatFragment)
  }
}
