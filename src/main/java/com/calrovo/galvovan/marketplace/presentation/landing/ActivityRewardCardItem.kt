/*
 * Builds one marketplace card for an activity reward. It binds a MarketplaceContent's name,
 * expiration label and medium image into the inflated activity-card binding, and reports taps
 * through the supplied callback together with contentType. viewBindingProvider creates the
 * binding, and bindContent then fills it from content.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.ItemMarketplaceActivityCardBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

internal class ActivityRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    private val contentType: MarketplaceSeeAllContentType
) : Item<ItemMarketplaceActivityCardBinding> {
    /**
     * Joins content.id with the string form of contentType, so the same content shown under two
     * content types gets two different ids.
     */
    override val id = content.id + contentType

    override fun ItemMarketplaceActivityCardBinding.bindContent() {
        activityItemName.text = content.productName

        activityItemCard.setOnClickListener {
            // This card always passes null as the third argument; the product name goes in the
            // fourth.
            onMarketplaceItemClicked(content.id, contentType, null, content.productName)
        }

        // Only the label's visibility depends on the flag. Its text and content description below
        // are set on every bind, even when the label is gone.
        activityRewardExpirationLabel.setVisibleElseGone(content.showActivityRewardExpirationLabel)
        activityRewardExpirationLabel.text = content.activityRewardExpirationLabelText
        activityRewardExpirationLabel.contentDescription = content.activityRewardExpirationContentDescription

        Glide.with(root)
            .load(content.imgUrlMedium)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(activityItemImage)
    }

    override val viewBindingProvider: ViewBindingProvider<ItemMarketplaceActivityCardBinding> = ViewBindingProvider {
            layoutInflater: LayoutInflater, viewGroup: ViewGroup, attachToParent: Boolean ->
        ItemMarketplaceActivityCardBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
