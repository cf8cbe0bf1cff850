/*
 * Puts a horizontal, page-snapping carousel of reward cards inside one row of an outer list. bind
 * installs a horizontal LinearLayoutManager and this item's own ListAdapter on the inner
 * RecyclerView. It then maps each MarketplaceContent to a card item through asListItem, submits
 * that list, and attaches a PagerSnapHelper and a CircleIndicator2 once per RecyclerView. The
 * adapter is a field, so it belongs to this item instance rather than to the recycled view.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.common.ui.recyclerview.ListAdapter
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContentType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType
import me.relex.circleindicator.CircleIndicator2

internal class MarketplaceCarouselItem(
    override val content: List<MarketplaceContent>,
    private val onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType,
) : Item {
    override val layout: Int = R.layout.view_marketplace_carousel
    /**
     * The id is the section type alone, so each section type has at most one carousel with a
     * stable identity.
     */
    override val id = contentType
    private val adapter: ListAdapter = listAdapter()

    override fun ItemLayout.bind() {
        findViewById<RecyclerView>(R.id.marketplace_items_rv).apply {
            // A new layout manager is created on every bind, which replaces any manager left on a
            // recycled view.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MarketplaceCarouselItem.adapter
        }

        // Each bind submits a freshly mapped list, which rebuilds every card item from the current
        // content.
        this@MarketplaceCarouselItem.adapter.submitList(content.asListItems(onMarketplaceItemClicked, contentType))

        // Attach the snap helper and indicator only once per RecyclerView
        if (findViewById<RecyclerView>(R.id.marketplace_items_rv).onFlingListener == null) {
            val snapHelper: SnapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(findViewById(R.id.marketplace_items_rv))
            // The indicator is given the same snap helper so it can follow which page is currently
            // snapped.
            findViewById<CircleIndicator2>(R.id.marketplace_indicator)
                .attachToRecyclerView(findViewById(R.id.marketplace_items_rv), snapHelper)
        }
    }

    private fun List<MarketplaceContent>.asListItems(
        onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
        contentType: MarketplaceSeeAllContentType
    ) = map { it.asListItem(onMarketplaceItemClicked, contentType) }

    private fun MarketplaceContent.asListItem(
        onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
        contentType: MarketplaceSeeAllContentType
    ): Item = when (this.contentType) {
        MarketplaceContentType.COIN -> {
            // A coin reward with showCoinInsufficient true becomes CoinInsufficientRewardCardItem
            // with its progress row. Otherwise it becomes the plain CoinRewardCardItem.
            if (showCoinInsufficient) {
                CoinInsufficientRewardCardItem(this, onMarketplaceItemClicked, contentType)
            } else {
                CoinRewardCardItem(this, onMarketplaceItemClicked, contentType)
            }
        }
        MarketplaceContentType.ACTIVITY ->
            ActivityRewardCardItem(this, onMarketplaceItemClicked, contentType)
    }
}
