/*
 * Shows the HIPAA approval screen and passes its two button taps to a Koin-provided view model,
 * which handles the opt-in, analytics and navigation. The screen draws nothing from its state.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentMarketplaceHipaaApprovalBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketplaceHipaaApprovalFragment :
    BaseFragment<FragmentMarketplaceHipaaApprovalBinding, MarketplaceHipaaApprovalContent>() {

    override val viewModel: MarketplaceHipaaApprovalViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplaceHipaaApprovalBinding =
        FragmentMarketplaceHipaaApprovalBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Agree makes the view model post the opt-in, log the event and pop back to the rewards
        // dashboard.
        viewBinding.agreeButton.setOnClickListener { viewModel.onAgreeButtonClicked() }
        viewBinding.notNowButton.setOnClickListener { viewModel.onNotNowButtonClicked() }
    }

    /**
     * Left empty because the content's only field is private, so there is nothing here to draw.
     */
    override fun FragmentMarketplaceHipaaApprovalBinding.render(
        content: MarketplaceHipaaApprovalContent
    ) {}
}
