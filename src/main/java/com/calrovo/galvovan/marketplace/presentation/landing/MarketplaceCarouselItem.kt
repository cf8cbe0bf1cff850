/*
 * Shows a horizontally scrolling carousel of reward cards that snaps one card at a time, as a
 * single row of an outer list. bindContent gives the inner RecyclerView a horizontal layout
 * manager and this item's own adapter, then turns each MarketplaceContent into a card item through
 * asListItems and asListItem and submits them. Every card gets the same click callback and section
 * type that this carousel was built with. The snap helper and page indicator are attached only the
 * first time a given RecyclerView is bound.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.databinding.ViewMarketplaceCarouselBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContentType
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

internal class MarketplaceCarouselItem(
    override val content: List<MarketplaceContent>,
    private val onMarketplaceItemClicked: (rewardId: String, sectionType: MarketplaceSeeAllContentType, transactionId: String?, contentName: String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType,
) : Item<ViewMarketplaceCarouselBinding> {

    override val id: MarketplaceSeeAllContentType = contentType // unique key to help lists identify the item.

    /**
     * Created once per carousel item and reassigned to the RecyclerView on every bind, so a
     * recycled view always shows this item's cards.
     */
    private val adapter = Item.listAdapter()

    override val viewBindingProvider: ViewBindingProvider<ViewMarketplaceCarouselBinding> =
        object : ViewBindingProvider<ViewMarketplaceCarouselBinding> {
            override val viewBindingType: Class<ViewMarketplaceCarouselBinding> =
                ViewMarketplaceCarouselBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ViewMarketplaceCarouselBinding =
                ViewMarketplaceCarouselBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ViewMarketplaceCarouselBinding.bindContent() {
        marketplaceItemsRv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MarketplaceCarouselItem.adapter
        }

        // The full list is resubmitted on each bind; card order follows the order of content.
        adapter.submitList(asListItems(content, onMarketplaceItemClicked, contentType))

        //setup the carousel
        if (marketplaceItemsRv.onFlingListener == null) {
            // attachToRecyclerView sets the RecyclerView's onFlingListener, and attaching a second
            // SnapHelper to a view that already has one throws IllegalStateException, so the null
            // check above keeps rebinding a recycled view from attaching twice.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(marketplaceItemsRv)
            // The indicator receives the same snap helper instance that was just attached.
            marketplaceIndicator.attachToRecyclerView(marketplaceItemsRv, snapHelper)
        }
    }

    /**
     * Maps one to one, so the carousel has exactly as many cards as contentList has entries; an
     * empty list gives an empty carousel.
     */
    private fun asListItems(
        contentList: List<MarketplaceContent>,
        onMarketplaceItemClicked: (rewardId: String, sectionType: MarketplaceSeeAllContentType, transactionId: String?, contentName: String) -> Unit,
        contentType: MarketplaceSeeAllContentType,
    ): List<Item<*>> = contentList.map { asListItem(it, onMarketplaceItemClicked, contentType) }

    private fun asListItem(
        content: MarketplaceContent,
        onMarketplaceItemClicked: (rewardId: String, sectionType: MarketplaceSeeAllContentType, transactionId: String?, contentName: String) -> Unit,
        contentType: MarketplaceSeeAllContentType,
    ): Item<*> {
        // This when is an expression with no else branch, so it must cover every
        // MarketplaceContentType; adding a new type will not compile until a card is mapped for it
        // here.
        return when (content.contentType) {
            // COIN content picks the insufficient-coins card when showCoinInsufficient is true and
            // the regular coin card otherwise.
            MarketplaceContentType.COIN -> if (content.showCoinInsufficient) {
                CoinInsufficientRewardCardItem(
                    content = content,
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = contentType
                )
            } else {
                CoinRewardCardItem(
                    content = content,
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = contentType
                )
            }
            MarketplaceContentType.ACTIVITY -> {
                ActivityRewardCardItem(
                    content = content,
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = contentType
                )
            }
        }
    }
}
