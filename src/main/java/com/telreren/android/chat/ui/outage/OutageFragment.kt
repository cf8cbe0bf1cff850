/*
 * Shows the outage screen and forwards every exit path (the toolbar arrow, system back and the
 * exit button) and the help link tap to OutageViewModel. The view model answers through its effect
 * flow, which the fragment collects while started. Exit finishes the hosting activity, and
 * OpenHelpCenter launches a view intent for the URL it carries. The fragment keeps no state of its
 * own.
 */
package com.telreren.android.chat.ui.outage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.telreren.android.chat.R
import com.telreren.android.chat.databinding.LcFragmentOutageBinding
import com.telreren.android.chat.di.ChatLibKoinComponent
import com.telreren.android.chat.ui.base.BaseFragment
import com.telreren.android.chat.utils.extensions.activateLinks
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OutageFragment : BaseFragment<LcFragmentOutageBinding>(), ChatLibKoinComponent {
    private val outageViewModel by viewModel<OutageViewModel>()

    override fun viewBinding(
        layoutInflater: LayoutInflater
    ): LcFragmentOutageBinding = LcFragmentOutageBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(vBinding) {
            outageTooblar.setNavigationIcon(R.drawable.lc_ic_baseline_arrow_back_24)
            outageTooblar.navigationContentDescription =
                getString(R.string.lc_accessibility_main_back_button)
            outageTooblar.setNavigationOnClickListener { outageViewModel.exitClicked() }

            // This callback is enabled from the start and is tied to the view lifecycle, so it is
            // removed with the view. Until then, system back goes through the same exit effect as
            // the buttons.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        outageViewModel.exitClicked()
                    }
                }
            )

            linkTextView.activateLinks()
            linkTextView.setOnClickListener {
                outageViewModel.helpCenterClicked()
            }

            exitChatButton.setOnClickListener {
                outageViewModel.exitClicked()
            }

            // Collection suspends while the fragment is below started, so finish and startActivity
            // run only while it is visible.
            lifecycleScope.launchWhenStarted {
                outageViewModel.effect.collect { effect ->
                    if (effect == OutageContract.Effect.Exit) {
                        requireActivity().finish()
                    } else if (effect is OutageContract.Effect.OpenHelpCenter) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
