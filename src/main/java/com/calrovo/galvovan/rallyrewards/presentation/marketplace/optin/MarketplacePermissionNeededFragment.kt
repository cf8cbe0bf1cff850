/*
 * Shows the marketplace permission-needed screen and passes taps on the HIPAA link button to its
 * Koin-provided view model. It overrides the analytics event info and view tag declared by the
 * base fragment. The render step draws nothing from the content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentMarketplacePermissionNeededBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketplacePermissionNeededFragment :
    BaseFragment<FragmentMarketplacePermissionNeededBinding, MarketplacePermissionNeededContent>() {
    override val viewModel: MarketplacePermissionNeededViewModel by viewModel()

    /**
     * Analytics naming for this screen, with the marketplace page tag.
     */
    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = "MarketplaceAuthorization",
        pageTags = listOf(
            PageTag.MARKETPLACE
        )
    )

    /**
     * Recomputed on each read through a getter, though it always returns the same constant string.
     */
    override val viewTag: String
        get() = "zaldatix:rally app:rewards:MarketplaceAuthorization"

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplacePermissionNeededBinding =
        FragmentMarketplacePermissionNeededBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the base fragment's view setup before the click listener is attached.
        super.onViewCreated(view, savedInstanceState)
        viewBinding.hipaaLinkButton.setOnClickListener { viewModel.onHipaaLinkButtonClicked() }
    }

    /**
     * Empty because the content's one field is private and is never read here.
     */
    override fun FragmentMarketplacePermissionNeededBinding.render(
        content: MarketplacePermissionNeededContent
    ) {
    }
}
