/*
 * Shows the marketplace opt-in screen: onViewCreated wires both buttons to
 * MarketplaceOptInViewModel, and render copies each new MarketplaceOptInContent into the legal
 * text view's content description. The screen is tracked for analytics under the marketplace page
 * tag.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketplaceOptInFragment : BaseFragment<MarketplaceOptInContent>() {

    override val layoutId: Int = R.layout.fragment_marketplace_optin

    override val viewModel: MarketplaceOptInViewModel by viewModel()

    override val analyticsInfo: ScreenAnalyticsInfo = ScreenAnalyticsInfo(
        screenName = "MarketplaceAuthorization",
        attributes = listOf(
            PageTag.MARKETPLACE
        ),
        shouldTrack = true
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val consentButton = requireView().findViewById<Button>(R.id.agree_button)
        // Agreeing sets loading, posts opt-in true, logs success, then navigates to any chained
        // directions or else back.
        consentButton.setOnClickListener {
            viewModel.onAgreeButtonClicked()
        }

        val notNowButton = requireView().findViewById<TextView>(R.id.not_now_button)
        // Not now posts nothing; it logs FALSE and reports false to any result callback before
        // leaving.
        notNowButton.setOnClickListener {
            viewModel.onNotNowButtonClicked()
        }
    }

    override fun render(content: MarketplaceOptInContent) {

        val legalTextView = requireView().findViewById<TextView>(R.id.legal_text)
        // Null, the initial default, leaves the view without a description until the view model's
        // HIPAA and marketplace texts, joined by ". ", arrive.
        legalTextView.contentDescription = content.legalTextContentDescription
    }
}
