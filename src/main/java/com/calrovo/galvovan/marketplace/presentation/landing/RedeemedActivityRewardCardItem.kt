/*
 * Binds one redeemed activity reward to its card view: the product name, an optional expiration
 * label, an optional redeemed-date line, and an image loaded through Glide with a fallback
 * drawable. Tapping the card sends the content id, section type, transaction id and product name
 * to the callback. The list id joins content fields with the row index so that repeated rewards
 * stay distinct.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.ItemMarketplaceRedeemedActivityCardBinding
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

internal class RedeemedActivityRewardCardItem(
    override val content: MarketplaceContent,
    private val onMarketplaceItemClicked: (rewardId: String, sectionType: MarketplaceSeeAllContentType, transactionId: String?, contentName: String) -> Unit,
    private val sectionType: MarketplaceSeeAllContentType,
    index: Int, // item index on the list, ensures each item no matter if they have the same type can be differentiated
) : Item<ItemMarketplaceRedeemedActivityCardBinding> {
    /**
     * Built by plain concatenation, with the section type written through its toString(); for
     * example, id "a", a null transactionId and index 3 give "a", then the section text, then
     * "null3".
     */
    override val id: String =
        "${content.id}${sectionType}${content.transactionId}${index}" // unique for same content type

    override val viewBindingProvider: ViewBindingProvider<ItemMarketplaceRedeemedActivityCardBinding> =
        object : ViewBindingProvider<ItemMarketplaceRedeemedActivityCardBinding> {
            override val viewBindingType: Class<ItemMarketplaceRedeemedActivityCardBinding> =
                ItemMarketplaceRedeemedActivityCardBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ItemMarketplaceRedeemedActivityCardBinding =
                ItemMarketplaceRedeemedActivityCardBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemMarketplaceRedeemedActivityCardBinding.bindContent() {
        redeemedActivityItemName.text = content.productName

        // The listener is replaced on every bind, so a recycled card reports the current content
        // and not the previous one.
        redeemedActivityItemCard.setOnClickListener {
            onMarketplaceItemClicked(
                content.id,
                sectionType,
                content.transactionId,
                content.productName
            )
        }

        // A null or empty label hides the expiration view.
        val expirationLabelText = content.activityRewardExpirationLabelText
        redeemedActivityItemExpiration.setVisibleElseGone(!expirationLabelText.isNullOrEmpty())
        // The text is assigned even when hidden, so a recycled view never keeps a previous card's
        // label.
        redeemedActivityItemExpiration.text = expirationLabelText

        redeemedActivityItemDateRedeemed.setVisibleElseGone(content.showRedeemedRewardDateLabel)
        // When the date line is hidden its text is left as is; only visibility changes.
        if (content.showRedeemedRewardDateLabel) {
            // The redeemed date label is inserted as the argument of the formatted string
            // resource.
            redeemedActivityItemDateRedeemed.text = root.resources.getString(
                R.string.marketplace_landing_desc_digital,
                content.redeemedRewardDateLabel
            )
        }

        // Glide ties the request to the root view's lifecycle, and into() replaces any earlier
        // request on this ImageView, so a fast rebind cannot show the previous card's image; a
        // failed load shows the empty-state drawable.
        Glide.with(root)
            .load(content.imgUrlMedium)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(redeemedActivityItemImage)
    }
}
