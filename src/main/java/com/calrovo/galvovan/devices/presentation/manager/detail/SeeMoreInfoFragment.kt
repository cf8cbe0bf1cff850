/*
 * Shows the tracker "see more info" screen, which renders a view model's `SeeMoreContent` into an
 * inflated binding. The close button forwards its clicks to the view model. Each time the screen
 * resumes, focus is announced on the close button, so screen readers start there. The summary is
 * updated only when there is a message to show.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerMoreInfoBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.SeeMoreContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeeMoreInfoFragment : BaseFragment<FragmentTrackerMoreInfoBinding, SeeMoreContent>() {

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(screenName = "DeviceHubSeeMoreInfo",
        autoLogEventOnStart = true
    )

    /**
     * The view model is resolved through Koin and tied to this fragment's lifecycle.
     */
    override val viewModel: SeeMoreInfoViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerMoreInfoBinding =
        FragmentTrackerMoreInfoBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.closeBtn.setOnClickListener {
            viewModel.onCloseBtnClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so accessibility
        // focus lands on the close button each time.
        viewBinding.closeBtn.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )
    }

    override fun FragmentTrackerMoreInfoBinding.render(content: SeeMoreContent) {
        // If the message is empty, the summary keeps whatever text it already had, either the
        // layout's text or the last message shown.
        if (content.message.isNotEmpty()) viewBinding.summary.text = content.message
    }

    override val viewTag: String
        get() = "examplecorp:sample app:devicehub:DeviceHubSeeMoreInfo"

}
