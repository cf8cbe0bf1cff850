/*
 * Builds a marketplace card for a coin reward the user cannot yet afford. Besides the name, image
 * and tap callback, it shows the required-coin amount, a progress bar and a text with the coins
 * still needed. Each block has its own flag in MarketplaceContent: visibility is set first, and
 * text is filled in only when the flag is true.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.ItemMarketplaceCoinInsufficientCardBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

internal class CoinInsufficientRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType,
) : Item<ItemMarketplaceCoinInsufficientCardBinding> {
    /**
     * The id is the content id followed by contentType.name, so one content under two types gets
     * two ids.
     */
    override val id = content.id + contentType.name

    override fun ItemMarketplaceCoinInsufficientCardBinding.bindContent() {
        coinInsufficientItemName.text = content.productName

        coinInsufficientItemCard.setOnClickListener {
            onMarketplaceItemClicked(content.id, contentType, null, content.productName)
        }

        // Visibility is set on every bind, but the text is written only when showRequiredCoins is
        // true. When the flag is false, the views are gone and any earlier text stays hidden.
        coinInsufficientItemAmountDesc.setVisibleElseGone(content.showRequiredCoins)
        coinInsufficientItemIcon.setVisibleElseGone(content.showRequiredCoins)
        if (content.showRequiredCoins) {
            // requiredCoins ?: 0 chooses the plural form, and the number's text is the format
            // argument. For example, 250 takes the English "other" form and shows 250.
            coinInsufficientItemAmountDesc.text = root.resources.getQuantityString(
                R.plurals.rally_coins_required,
                content.requiredCoins ?: 0,
                content.requiredCoins.toString()
            )
        }

        coinInsufficientProgressBar.setVisibleElseGone(content.showCoinInsufficient)
        coinInsufficientItemCoinsNeeded.setVisibleElseGone(content.showCoinInsufficient)
        // The progress bar, the coins-needed text and its content description are all updated only
        // under showCoinInsufficient.
        if (content.showCoinInsufficient) {
            coinInsufficientItemCoinsNeeded.text = root.resources.getString(R.string.rally_coins_needeed_more, content.remainingCoins.toString())
            // The percentage is passed straight to the progress bar; ProgressBar clamps values
            // outside 0..max.
            coinInsufficientProgressBar.progress = content.remainingCoinsPercentage
            coinInsufficientItemCoinsNeeded.contentDescription = content.coinInsufficientCardContentDescription
        }

        Glide.with(root)
            .load(content.imgUrlMedium)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(coinInsufficientItemImage)
    }

    override val viewBindingProvider: ViewBindingProvider<ItemMarketplaceCoinInsufficientCardBinding> = ViewBindingProvider {
        layoutInflater: LayoutInflater, viewGroup: ViewGroup, attachToParent: Boolean ->
        ItemMarketplaceCoinInsufficientCardBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
