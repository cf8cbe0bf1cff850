/*
 * Shows every marketplace item of one content type, taken from the navigation argument and handed
 * to the view model when it is created. Setup attaches the list adapter, reports the page visit
 * and sends header taps to the view model as filter clicks. Each rendered state sets the toolbar
 * title and, when visible, the result message, scroll position, filter button and item list. Item
 * taps are forwarded back to the view model.
 */
package com.calrovo.galvovan.marketplace.presentation.seeall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.marketplace.presentation.databinding.FragmentMarketplaceSeeAllBinding
import com.calrovo.galvovan.marketplace.presentation.ext.asListItems
import com.calrovo.galvovan.marketplace.presentation.ext.asRedeemedListItems
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class MarketplaceSeeAllFragment : BaseFragment<FragmentMarketplaceSeeAllBinding, MarketplaceSeeAllContent>() {

    private val navArgs by navArgs<MarketplaceSeeAllFragmentArgs>()
    /**
     * navArgs.type must exactly match the name of an enum constant, because valueOf throws
     * IllegalArgumentException for any other string.
     */
    override val viewModel: MarketplaceSeeAllViewModel by viewModel {
        parametersOf(MarketplaceSeeAllContentType.valueOf(navArgs.type))
    }

    private val adapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplaceSeeAllBinding =
        FragmentMarketplaceSeeAllBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        viewModel.onAnalyticPageNav()
        viewBinding.marketplaceCardHeader.setOnClickListener {
            viewModel.onFilterButtonClicked()
        }
    }

    override fun FragmentMarketplaceSeeAllBinding.render(
        content: MarketplaceSeeAllContent,
    ) {
        (activity as AppCompatActivity).supportActionBar?.apply {
            title = content.title
        }
        // When a state is not visible, none of the fields below are touched, so the previous
        // message, header and list stay on screen.
        if (content.isVisible) {
            resultCount.text = content.filterMessage
            if (content.scrollListToTop) {
                // Scrolling is applied only for states that ask for it, so plain updates keep the
                // user's position.
                marketplaceSeeAllRecyclerView.scrollToPosition(0)
            }
            marketplaceCardHeader.visibleOnlyIf(content.showFilterButton)
            // Redeemed rewards are mapped by asRedeemedListItems and every other type by
            // asListItems. Both get the same tap forwarding and the state's type, and a null list
            // is submitted as null.
            when (content.type) {
                MarketplaceSeeAllContentType.REDEEMED_REWARDS ->
                    adapter.submitList(
                        content.marketplaceContentList
                            ?.asRedeemedListItems({ id, contentType, transactionId, productName ->
                                viewModel.onMarketplaceItemClicked(
                                    id,
                                    contentType,
                                    transactionId,
                                    productName,
                                )
                            }, content.type),
                    )
                else ->
                    adapter.submitList(
                        content.marketplaceContentList
                            ?.asListItems({ id, contentType, transactionId, productName ->
                                viewModel.onMarketplaceItemClicked(
                                    id,
                                    contentType,
                                    transactionId,
                                    productName,
                                )
                            }, content.type),
                    )
            }
        }
    }

    /**
     * The adapter is created through viewScoped and assigned to the RecyclerView once, while the
     * view is being set up.
     */
    private fun setupRecyclerView() {
        viewBinding.marketplaceSeeAllRecyclerView.adapter = adapter
    }
}
