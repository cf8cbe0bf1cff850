/*
 * Plays an attestation video, passing the navigation-argument URL to the view model through Koin.
 * The view model hands back the player on each resume and is notified on each pause, while
 * rendered content only controls keep-screen-on.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentVideoAttestationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoAttestationFragment : BaseFragment<FragmentVideoAttestationBinding, VideoAttestationContent>() {

    private val args by navArgs<VideoAttestationFragmentArgs>()

    /**
     * args is read lazily here, so videoUrl must be in the fragment arguments when the view model
     * is first created.
     */
    override val viewModel by viewModel<VideoAttestationViewModel> { parametersOf(args.videoUrl) }

    override fun viewBinding(inflater: LayoutInflater) = FragmentVideoAttestationBinding.inflate(inflater).apply {

        setToolbarOptions(
            ToolbarOptions(
                navigationIcon = R.drawable.ic_close,
                navigationContentDescription = getString(R.string.close)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)
        playerView.showController()
    }

    override fun onResume() = with(viewBinding) {
        super.onResume()
        // The player is reassigned on every resume, picking up whatever instance the view model
        // returns then.
        playerView.player = viewModel.onResume()
    }

    override fun onPause() {
        // The view model is notified before the base class pauses.
        viewModel.onPause()
        super.onPause()
    }

    override fun FragmentVideoAttestationBinding.render(content: VideoAttestationContent) {
        playerView.keepScreenOn = content.shouldKeepScreenOn
    }
}
