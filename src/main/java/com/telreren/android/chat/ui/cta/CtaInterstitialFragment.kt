/*
 * Shows an interstitial that offers to start a chat or leave. Every user input goes to
 * CtaInterstitialViewModel, and the fragment renders what that view model emits. The toolbar back
 * arrow, the system back button, the close menu item and the exit button all call exitChatClicked,
 * while the chat-now button calls chatNowClicked. Two coroutines tied to the view lifecycle
 * collect state to swap the controls for a progress bar, and collect effects to navigate to the
 * chat screen or finish the activity.
 */
package com.telreren.android.chat.ui.cta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcFragmentCtaInterstitialBinding
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.ui.base.BaseFragment

import kotlinx.coroutines.flow.collect

import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("EmptyFunctionBlock")
class CtaInterstitialFragment : BaseFragment<LcFragmentCtaInterstitialBinding>(), ChatLibKoinComponent {

    private val viewModel: CtaInterstitialViewModel by viewModel()

    companion object {
        private val TAG = CtaInterstitialFragment::class.simpleName
    }

    override fun viewBinding(layoutInflater: LayoutInflater) =
        LcFragmentCtaInterstitialBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Top bar
         */
        vBinding.ctaToolbar.setNavigationIcon(R.drawable.lc_ic_baseline_arrow_back_24)
        vBinding.ctaToolbar.navigationContentDescription =
            getString(R.string.lc_accessibility_main_back_button)
        vBinding.ctaToolbar.inflateMenu(R.menu.lc_menu_main)
        // The navigation arrow counts as exit, the same as the exit button, instead of popping the
        // back stack.
        vBinding.ctaToolbar.setNavigationOnClickListener { viewModel.exitChatClicked() }
        // handle system back button
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // This callback is registered against viewLifecycleOwner, so it is removed when
                // the view is destroyed. While it is enabled it takes over back handling, so back
                // never pops this fragment directly.
                override fun handleOnBackPressed() {
                    viewModel.exitChatClicked()
                }
            }
        )
        vBinding.ctaToolbar.setOnMenuItemClickListener {
            if (it?.itemId == R.id.action_mode_close_button) {
                viewModel.exitChatClicked()
            }
            // Returns true for every item, so clicks count as handled even when the id is not the
            // close button.
            true
        }

        // launchWhenStarted suspends collection while the view is below STARTED, so the bindings
        // are only updated while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Process state
            viewModel.uiState.collect { state ->
                // update UI
                if (state.isLoading) {
                    // INVISIBLE keeps the controls' space in the layout while loading, whereas
                    // GONE below hides the spinner and frees its space.
                    vBinding.controlsGroup.visibility = View.INVISIBLE
                    vBinding.progressBar.visibility = View.VISIBLE
                } else {
                    vBinding.controlsGroup.visibility = View.VISIBLE
                    vBinding.progressBar.visibility = View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Process effect
            viewModel.effect.collect { effect ->
                when (effect) {
                    CtaInterstitialContract.Effect.OpenChat ->
                        findNavController()
                            .navigate(
                                CtaInterstitialFragmentDirections.actionCtaInterstitialFragmentToChatFragment()
                            )
                    CtaInterstitialContract.Effect.Exit -> {
                        // Exit closes the whole hosting activity instead of navigating back.
                        requireActivity().finish()
                    }
                }
            }
        }
        vBinding.exitChatButton.setOnClickListener {
            viewModel.exitChatClicked()
        }

        vBinding.chatNowButton.setOnClickListener {
            viewModel.chatNowClicked()
        }
    }
}
