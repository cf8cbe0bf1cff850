/*
 * Shows a static success screen after a sweepstakes claim. It inflates the layout, sets the
 * toolbar title and passes taps on the back-to-sweeps button to its view model, which handles all
 * navigation. Its state type is Unit, so nothing needs rendering.
 */
package com.calrovo.galvovan.sweepstakes.presentation.ordercomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.FragmentSweepstakesOrderCompleteBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SweepstakesOrderCompleteFragment :
    BaseFragment<FragmentSweepstakesOrderCompleteBinding, Unit>() {
    override val viewModel: SweepstakesOrderCompleteViewModel by viewModel()
    override fun viewBinding(inflater: LayoutInflater): FragmentSweepstakesOrderCompleteBinding {
        return FragmentSweepstakesOrderCompleteBinding.inflate(inflater).also {
            // The title comes from a string resource, and the second toolbar option is left null.
            setToolbarOptions(ToolbarOptions(resources.getString(R.string.title_success_page), null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.backToSweepsButton.setOnClickListener {
            viewModel.backButtonClicked()
        }
    }

    /**
     * Screen name attached to this screen's Amplitude event info.
     */
    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = "SweepstakesClaimSuccessful",
    )

    /**
     * Unit state carries no data, so there is nothing to bind.
     */
    override fun FragmentSweepstakesOrderCompleteBinding.render(content: Unit) {
        // NO-op
    }
}
