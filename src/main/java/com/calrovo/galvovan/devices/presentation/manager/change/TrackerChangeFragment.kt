/*
 * Shows a tracker setup status screen with a modal header, a status title and a summary, all drawn
 * from SetupStatusContent when the base fragment renders it. The view model is created with this
 * screen's navigation arguments, and the close button passes control to it. The view model then
 * navigates back to the tracker manager.
 */
package com.calrovo.galvovan.devices.presentation.manager.change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerSetupStatusBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.SetupStatusContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrackerChangeFragment : BaseFragment<FragmentTrackerSetupStatusBinding, SetupStatusContent>() {

    /**
     * Koin passes title and then message by position, so they must stay in the same order as the
     * first two constructor parameters of TrackerChangeViewModel.
     */
    override val viewModel: TrackerChangeViewModel by viewModel {
        parametersOf(
            args.title,
            args.message
        )
    }

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(
        "DeviceHubDeviceChange",
        autoLogEventOnStart = true
    )

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentTrackerSetupStatusBinding.inflate(inflater)

    /**
     * Both this delegate and the view model delegate resolve lazily, so reading args inside the
     * view model factory works even though args is declared later.
     */
    private val args: TrackerChangeFragmentArgs by navArgs()

    override fun FragmentTrackerSetupStatusBinding.render(content: SetupStatusContent) {
        header.modalToolbar.title = content.headerText
        status.text = content.title
        summary.text = content.message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            closeCtaBtn.setOnClickListener {
                viewModel.onCloseBtnClick()
            }
        }
    }
}
