/*
 * Shows a modal status screen for tracker setup. It reads a title and message from navigation
 * arguments and passes them to a Koin-built view model, whose content state drives render. The
 * close button and each onStart are forwarded to the view model, which handles navigation and
 * analytics.
 */
package com.calrovo.galvovan.devices.presentation.setup.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerSetupStatusBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.SetupStatusContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrackerSetupStatusFragment :
    BaseFragment<FragmentTrackerSetupStatusBinding, SetupStatusContent>() {

    private val args: TrackerSetupStatusFragmentArgs by navArgs()

    /**
     * Koin parameters are positional and must follow the view model constructor's order: title
     * first, then message.
     */
    override val viewModel: TrackerSetupStatusViewModel by viewModel {
        parametersOf(args.title, args.message)
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentTrackerSetupStatusBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            closeCtaBtn.setOnClickListener {
                viewModel.onCloseBtnClick()
            }
        }
    }

    /**
     * The header text comes from the view model's own resource string, while title and message are
     * shown exactly as passed in.
     */
    override fun FragmentTrackerSetupStatusBinding.render(content: SetupStatusContent) {
        header.modalToolbar.setTitle(content.headerText)
        status.setText(content.title)
        summary.setText(content.message)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }
}
