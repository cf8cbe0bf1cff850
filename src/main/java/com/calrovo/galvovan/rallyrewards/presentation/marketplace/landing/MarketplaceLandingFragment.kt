/*
 * Shows the marketplace landing screen inside a parent rewards fragment, switching between an
 * opt-in layout and a list of marketplace items. Its view model is created with the parent's view
 * model as a parameter. Each rendered content decides which layout is visible and what the list
 * holds. Clicks on items, "see all" headers and the next button go to the view model, which also
 * receives the page-navigation analytics calls.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.marketplace.presentation.ext.asListItems
import com.calrovo.galvovan.marketplace.presentation.landing.MarketplaceLandingContent
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentMarketplaceLandingBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceLandingFragment :
    BaseFragment<FragmentMarketplaceLandingBinding, MarketplaceLandingContent>() {

    /**
     * Creating this view model first resolves the lazy parentViewModel, so the fragment must
     * already be nested in a parent fragment.
     */
    override val viewModel by viewModel<MarketplaceLandingViewModel> {
        parametersOf(parentViewModel)
    }

    // Shared view model scoped to the parent fragment
    private val parentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws IllegalStateException when this fragment has no parent
        // fragment.
        requireParentFragment().getViewModel<RallyRewardsViewModel>()
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplaceLandingBinding {
        return FragmentMarketplaceLandingBinding.inflate(inflater)
    }

    private val adapter by viewScoped { Item.listAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Resets the analytics flag each time a view is created, before onStart calls
        // onAnalyticPageNav.
        viewModel.resetAnalyticSent()
        viewBinding.optinNextButton.setOnClickListener { viewModel.onNextClick() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onAnalyticPageNav()
    }

    override fun FragmentMarketplaceLandingBinding.render(content: MarketplaceLandingContent) {
        // When visible, exactly one layout shows: showMarketplaceItems false shows the opt-in
        // layout and hides the list. When isVisible is false, both are hidden.
        optinLayout.visibleOnlyIf(content.isVisible && content.showMarketplaceItems.not())
        marketplaceLandingRecyclerView.visibleOnlyIf(content.isVisible && content.showMarketplaceItems)
        if (content.isVisible) {
            // A null marketplaceListContent submits null, which clears the list. The see-all
            // callback casts its header to MarketPlaceHeader and throws ClassCastException for any
            // other header type.
            adapter.submitList(content.marketplaceListContent?.asListItems(
                resources,
                content.specialRewardsLanguageContent,
                {
                        // requireNotNull throws IllegalArgumentException when a clicked item has a
                        // null id.
                        id,
                        type,
                        vendorCategory,
                        productName,
                    ->
                    viewModel.onMarketplaceItemClicked(
                        requireNotNull(id),
                        type,
                        vendorCategory,
                        productName
                    )
                },
                { viewModel.onSeeAllClicked((it as RallyRewardsHeaderContent.MarketPlaceHeader).type) },
            ))
            // Page-navigation analytics is requested on every visible render as well as in
            // onStart.
            viewModel.onAnalyticPageNav()
        }
    }

    private fun setupRecyclerView() {
        viewBinding.marketplaceLandingRecyclerView.adapter = adapter
    }
}
