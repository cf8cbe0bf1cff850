/*
 * Shows the auctions landing screen as a single list. On view creation it attaches the list
 * adapter to the recycler view and then asks the view model to load. Each rendered
 * AuctionsLandingContent is rebuilt into list items, including the completed-auctions header
 * message, and submitted to the adapter. Clicks on "see all" headers and on auction items are
 * passed back to the view model, which handles navigation.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.presentation.databinding.FragmentAuctionsLandingBinding
import com.calrovo.galvovan.auctions.presentation.ext.asListItems
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuctionsLandingFragment :
    BaseFragment<FragmentAuctionsLandingBinding, AuctionsLandingContent>() {
    override val viewModel: AuctionsLandingViewModel by viewModel()
    /**
     * The adapter comes from Item.listAdapter() and is held through viewScoped rather than as a
     * plain field, so render always submits to the instance the recycler view was given.
     */
    private val adapter by viewScoped { Item.listAdapter() }
    override val amplitudeEventInfo = AmplitudeEventInfo(
        screenName = "AuctionsHomePage",
        pageTags = listOf(PageTag.AUCTIONS),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the view model starts loading.
        setupRecyclerView()
        viewModel.onViewCreated()
    }

    private fun setupRecyclerView() {
        viewBinding.auctionsLandingRecyclerView.adapter = adapter
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentAuctionsLandingBinding =
        FragmentAuctionsLandingBinding.inflate(inflater)

    override fun FragmentAuctionsLandingBinding.render(
        content: AuctionsLandingContent,
    ) {
        // The whole list is rebuilt from the content on every render and handed to submitList. The
        // header and item click lambdas only forward their arguments unchanged to the view model.
        adapter.submitList(
            content.asListItems(
                resources = resources,
                onSeeAllClicked = { headerContent: RallyRewardsHeaderContent ->
                    viewModel.onSeeAllClicked(headerContent)
                },
                onAuctionItemClicked = { auctionId: String, type: AuctionsType, userWon: Boolean ->
                    viewModel.onAuctionItemClicked(auctionId, type, userWon)
                },
                completedAuctionsHeaderMessage = content.completedAuctionsHeaderMessage,
            )
        )
    }

    /**
     * A fixed tag string is returned on every access.
     */
    override val viewTag: String
        get() = "zaldatix:rally app:rewards:AuctionHomePage"
}
