/*
 * Builds a marketplace card for a coin reward. It binds the name and medium image, reports taps
 * with contentType through the callback, and shows the required-coin amount when the content's
 * flag asks for it. It matches the insufficient-coin card but has no progress bar or coins-needed
 * text.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.ItemMarketplaceCoinCardBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

internal class CoinRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType
) : Item<ItemMarketplaceCoinCardBinding> {
    override val id = content.id + contentType.name

    override fun ItemMarketplaceCoinCardBinding.bindContent() {
        coinItemName.text = content.productName

        coinItemCard.setOnClickListener {
            onMarketplaceItemClicked(content.id, contentType, null, content.productName)
        }

        // The amount text and the coin icon share showRequiredCoins. The text is formatted only
        // when that flag is true.
        coinItemAmountDesc.setVisibleElseGone(content.showRequiredCoins)
        coinItemIcon.setVisibleElseGone(content.showRequiredCoins)
        if (content.showRequiredCoins) {
            // The quantity picks the plural string, with null counted as 0, and the number's text
            // fills the format slot. For example, requiredCoins = 1 gives the singular English
            // form showing 1.
            coinItemAmountDesc.text = root.resources.getQuantityString(
                R.plurals.rally_coins_required,
                content.requiredCoins ?: 0,
                content.requiredCoins.toString()
            )
        }

        // If imgUrlMedium fails to load, Glide shows ic_empty_state_rewards in the image view
        // instead; fitCenter scales the image to fit inside the view.
        Glide.with(root)
            .load(content.imgUrlMedium)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(coinItemImage)
    }

    override val viewBindingProvider: ViewBindingProvider<ItemMarketplaceCoinCardBinding> = ViewBindingProvider {
            layoutInflater: LayoutInflater, viewGroup: ViewGroup, attachToParent: Boolean ->
        ItemMarketplaceCoinCardBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
