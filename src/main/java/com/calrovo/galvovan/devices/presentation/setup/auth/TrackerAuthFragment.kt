/*
 * Runs the tracker authorization screen. It builds its view model from the tracker display name
 * and partner taken from the navigation arguments, and sends both button taps to that view model.
 * The render method copies the title and message from each TrackerAuthContent into the views.
 */
package com.calrovo.galvovan.devices.presentation.setup.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerAuthBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerAuthContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrackerAuthFragment :
    BaseFragment<FragmentTrackerAuthBinding, TrackerAuthContent>() {
    private val args: TrackerAuthFragmentArgs by navArgs()
    override val amplitudeEventInfo: AmplitudeEventInfo? = AmplitudeEventInfo("DeviceHubVendorExit")

    override val viewModel: TrackerAuthViewModel by viewModel {
        // Both parameters are strings, so the view model receives them by position: display name
        // first, then partner. Swapping them would pass each value into the other's slot without
        // any error.
        parametersOf(args.trackerDisplayName, args.partner)
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerAuthBinding {
        val binding = FragmentTrackerAuthBinding.inflate(inflater)

        // The toolbar title comes from a fixed string resource, not from the rendered content, so
        // it stays the same for every partner.
        val titleContent = resources.getString(R.string.tm_tracker_setup)
        setToolbarOptions(ToolbarOptions(titleContent))

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        continueCtaBtn.setOnClickListener {
            // The OAuth URL is read from the arguments only when the continue button is tapped, so
            // the view model gets it only through this call.
            viewModel.onContinueBtnClick(args.oauthUrl)
        }

        closeCtaBtn.setOnClickListener { viewModel.onNavBtnClick() }
    }

    override fun FragmentTrackerAuthBinding.render(content: TrackerAuthContent) {
        // The title is marked again as an accessibility heading on every render, before its text
        // is set.
        title.setAccessibilityHeadingCompat(true)
        title.text = content.title
        message.text = content.message
    }

    override val viewTag: String get() = "zaldatix:rally app:devicehub:DeviceHubVendorExit"
}
