/*
 * Renders one redeemed coin reward as a list card showing its product name, an optional
 * required-coins line with icon, an optional redeemed-date label and an image loaded with Glide.
 * Tapping the card sends the content id, content type, transaction id and product name to the
 * callback passed in by the caller. The optional parts are driven by flags on the content.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.ItemMarketplaceRedeemedCoinCardBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

class RedeemedCoinRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType,
    index: Int,
) : Item<ItemMarketplaceRedeemedCoinCardBinding> {

    override val viewBindingProvider = ViewBindingProvider(ItemMarketplaceRedeemedCoinCardBinding::inflate)
    /**
     * Parts are joined with no separator, so id "7", type REDEEMED_REWARDS, transaction "t1" and
     * index 3 give "7REDEEMED_REWARDSt13". The index keeps repeated entries apart, and a null
     * transactionId is written into the template as "null".
     */
    override val id: String = "${content.id}${contentType.name}${content.transactionId}$index"

    override fun ItemMarketplaceRedeemedCoinCardBinding.bindContent() {
        redeemedCoinItemName.text = content.productName
        redeemedCoinItemCard.setOnClickListener {
            onMarketplaceItemClicked(content.id, contentType, content.transactionId, content.productName)
        }

        // Visibility is set on every bind, so a reused card does not keep the state of content it
        // showed before.
        redeemedCoinItemAmountDesc.setVisibleElseGone(content.showRequiredCoins)
        redeemedCoinItemIcon.setVisibleElseGone(content.showRequiredCoins)
        redeemedCoinItemAmountDesc.takeIf { content.showRequiredCoins }?.let {
            // The plural form is picked from requiredCoins, or 0 when it is null, while the number
            // shown is passed in as its own string.
            it.text = root.resources.getQuantityString(
                R.plurals.rally_coins_required,
                content.requiredCoins ?: 0,
                content.requiredCoins.toString(),
            )
        }

        redeemedCoinItemDateRedeemed.setVisibleElseGone(content.showRedeemedRewardDateLabel)
        // The text is only assigned when the label is shown, so a hidden label is never formatted.
        redeemedCoinItemDateRedeemed.takeIf { content.showRedeemedRewardDateLabel }?.let {
            it.text = root.resources.getString(
                R.string.marketplace_date_redeemed,
                content.redeemedRewardDateLabel,
            )
        }

        // The request is tied to the root view, and the empty-state rewards drawable is shown if
        // the image fails to load.
        Glide.with(root)
            .load(content.imgUrlMedium)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(redeemedCoinItemImage)
    }
}
