/*
 * Shows the tracker setup failure screen and hands its logic to TrackerSetupFailViewModel. When
 * the binding is inflated it also sets the toolbar title. Once the view exists, it may send page
 * analytics and it wires the retry button. Each render writes the view model's title and message
 * over the layout only when they are non-empty.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerSetupFailBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupFailContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrackerSetupFailFragment : BaseFragment<FragmentTrackerSetupFailBinding, TrackerSetupFailContent>() {

    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerSetupFailBinding {
        // The toolbar is configured here, on every inflation, so a recreated view gets its title
        // back.
        return FragmentTrackerSetupFailBinding.inflate(inflater).also {
            val toolbarTitle = resources.getString(R.string.tm_tracker_setup)
            setToolbarOptions(ToolbarOptions(toolbarTitle))
        }
    }

    override val viewModel by viewModel<TrackerSetupFailViewModel>()

    private val args: TrackerSetupFailFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument defaults to true, so the page event is sent unless the caller passes false.
        // This runs on every view creation, so returning to a recreated view sends it again.
        if (args.sendConsentEvent) {
            viewModel.sendAnalyticsInfo()
        }

        viewBinding.tryAgainBtn.setOnClickListener {
            // The view model copies this screen info and adds click details before tracking.
            viewModel.onTryAgainBtnClick(amplitudeEventInfo)
        }
    }

    override fun FragmentTrackerSetupFailBinding.render(content: TrackerSetupFailContent) {
        content.run {
            // Empty text keeps the layout's own header. The first content has the tracker-setup
            // string as title, but after loading, a missing property gives "", and the layout text
            // shows.
            if (title != "") unableTextHeader.text = title
            if (message.isNotEmpty()) unableTextBody.text = message
            // The button label is reset on each render, whatever the content holds.
            tryAgainBtn.text = resources.getString(R.string.tm_try_connecting_again)
        }
    }

    override val amplitudeEventInfo: AmplitudeEventInfo =
        AmplitudeEventInfo(screenName = "DeviceHubConnectNoConsent")

    override val viewTag: String = "zaldatix:rally app:devicehub:DeviceHubConnectNoConsent"
}
