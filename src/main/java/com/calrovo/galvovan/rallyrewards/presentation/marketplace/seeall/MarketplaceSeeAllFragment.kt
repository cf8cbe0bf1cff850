/*
 * Shows one content type's marketplace list. The type arrives as a string navigation argument and
 * is parsed into MarketplaceSeeAllContentType, which becomes the ViewModel's Koin parameter.
 * onViewCreated attaches the adapter, reports the page view and sends filter taps to the
 * ViewModel. render then applies each content state, and taps on list items flow back to
 * onMarketplaceItemClicked.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.seeall

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.asListItems
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.asRedeemedListItems

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen listing all marketplace items of one content type
 */
internal class MarketplaceSeeAllFragment : BaseFragment<MarketplaceSeeAllContent>() {
    override val layoutId = R.layout.fragment_marketplace_see_all

    private val navArgs: MarketplaceSeeAllFragmentArgs by navArgs()

    /**
     * valueOf throws IllegalArgumentException unless the argument matches a constant name exactly.
     * The filter action sends type.name, e.g. "ACTIVITY_REWARDS", which parses back to
     * ACTIVITY_REWARDS.
     */
    override val viewModel: MarketplaceSeeAllViewModel by viewModel {
        parametersOf(MarketplaceSeeAllContentType.valueOf(navArgs.type))
    }
    /**
     * Created once per fragment instance and attached to the RecyclerView in setupRecyclerView;
     * render only submits lists to it.
     */
    private val adapter = listAdapter()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupRecyclerView()
        viewModel.onAnalyticPageNav()

        val filterButton: ImageView =
            requireView().findViewById(R.id.marketplace_card_header)
        filterButton.setOnClickListener {
            viewModel.onFilterButtonClicked()
        }
    }

    override fun render(content: MarketplaceSeeAllContent) {
        (activity as AppCompatActivity).supportActionBar?.title = content.title

        // The initial content has isVisible false, so until the first load finishes only the empty
        // title is applied.
        if (content.isVisible) {
            requireView().findViewById<TextView>(R.id.result_count).apply {
                text = content.filterMessage
            }

            // True only for content produced by a filtered reload, so the list returns to the
            // first row after the filters change.
            if (content.scrollListToTop) {
                requireView().findViewById<RecyclerView>(
                    R.id.marketplace_see_all_recycler_view
                ).scrollToPosition(0)
            }

            // Redeemed items use a different item mapper. In both branches the lambda's second and
            // third values reach the ViewModel as its type and redemptionCode parameters, and a
            // null list is submitted as null.
            when (content.type) {
                MarketplaceSeeAllContentType.REDEEMED_REWARDS ->
                    adapter.submitList(
                        content.marketplaceContentList?.asRedeemedListItems(
                            onClick = { itemId, offerType, deeplinkId, productName ->
                                viewModel.onMarketplaceItemClicked(
                                    itemId,
                                    offerType,
                                    deeplinkId,
                                    productName
                                )
                            },
                            seeAllContentType = content.type
                        )
                    )
                else ->
                    adapter.submitList(
                        content.marketplaceContentList?.asListItems(
                            onClick = { itemId, offerType, deeplinkId, productName ->
                                viewModel.onMarketplaceItemClicked(
                                    itemId,
                                    offerType,
                                    deeplinkId,
                                    productName
                                )
                            },
                            seeAllContentType = content.type
                        )
                    )
            }
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.marketplace_see_all_recycler_view).adapter =
            adapter
    }
}
