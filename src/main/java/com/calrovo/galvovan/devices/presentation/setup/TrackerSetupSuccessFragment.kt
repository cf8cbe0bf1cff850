/*
 * Shows the screen confirming that a tracker was connected. navArgs decodes the navigation Bundle
 * into TrackerSetupSuccessFragmentArgs. Its partnerDisplayName feeds both the screen's analytics
 * properties and, when sendConsentEvent is set, the event sent through the view model in
 * onViewCreated. render fills the toolbar, header, button and message from each
 * TrackerSetupSuccessContent it receives. A tap on the call-to-action button is passed on to the
 * view model.
 */
package com.calrovo.galvovan.devices.presentation.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerSetupSuccessBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerSetupSuccessContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrackerSetupSuccessFragment : BaseFragment<FragmentTrackerSetupSuccessBinding, TrackerSetupSuccessContent>() {
    override val viewModel: TrackerSetupSuccessViewModel by viewModel()
    private val args: TrackerSetupSuccessFragmentArgs by navArgs()

    /**
     * Built on first access and then kept. It reads args, so it needs the fragment's arguments to
     * be present. NONE means no locking, so it must only be read from one thread.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        AmplitudeEventInfo(
            screenName = "DeviceHubConnectSuccess",
            additionalProperties = mapOf("Device Vendor" to args.partnerDisplayName),
            autoLogEventOnStart = true
        )
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentTrackerSetupSuccessBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)

            // With sendConsentEvent false, no event is sent from here; the screen info still
            // carries autoLogEventOnStart = true.
            if (args.sendConsentEvent) {
                viewModel.sendAnalyticsInfo(args.partnerDisplayName, amplitudeEventInfo)
            }
            ctaBtn.setOnClickListener {
                viewModel.onCtaButtonClick()
            }
        }
    }

    override fun FragmentTrackerSetupSuccessBinding.render(content: TrackerSetupSuccessContent) {
        header.modalToolbar.title = content.headerText
        // The header and button texts are fixed resources, set again on every render; only the
        // toolbar title and the message come from content.
        successHeader.text = resources.getString(R.string.tm_setup_success)
        // Gives the header's text to accessibility services as the pane title, so the screen
        // change is announced.
        ViewCompat.setAccessibilityPaneTitle(successHeader, successHeader.text)
        ctaBtn.text = resources.getString(R.string.tm_setup_close_button)
        // A non-empty message replaces the connected text and hides all three step views. An empty
        // message leaves the layout's own text and steps untouched.
        if (content.message.isNotEmpty()) {
            connectedText.text = content.message
            trackerSetupSuccessStep1.gone()
            trackerSetupSuccessStep2.gone()
            trackerSetupSuccessStep3.gone()
        }
    }

    override val viewTag = "zaldatix:rally app:devicehub:DeviceHubConnectDevice"
}
