/*
 * Shows the success screen after an auctions claim. The view model supplies content, and render
 * sets the toolbar from its title with no second toolbar option. The primary button hands off to
 * the view model, which navigates to the auctions landing page.
 */
package com.calrovo.galvovan.auctions.presentation.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.presentation.databinding.FragmentAuctionsClaimSuccessBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuctionsClaimSuccessFragment :
    BaseFragment<FragmentAuctionsClaimSuccessBinding, AuctionsClaimSuccessContent>() {

    override val viewModel: AuctionsClaimSuccessViewModel by viewModel()
    /**
     * Event name and auctions page tag handed to the base fragment as this screen's analytics
     * info.
     */
    override val amplitudeEventInfo = AmplitudeEventInfo(
        "AuctionsOrderSuccess",
        listOf(PageTag.AUCTIONS),
    )

    override fun viewBinding(inflater: LayoutInflater) = FragmentAuctionsClaimSuccessBinding.inflate(inflater)

    override fun FragmentAuctionsClaimSuccessBinding.render(content: AuctionsClaimSuccessContent) {
        setToolbarOptions(
            ToolbarOptions(content.toolbarTitle, null)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The primary button takes the same view model path as back events, so both lead to the
        // auctions landing page.
        viewBinding.primaryButton.setOnClickListener {
            viewModel.backButtonClicked()
        }
    }
}
