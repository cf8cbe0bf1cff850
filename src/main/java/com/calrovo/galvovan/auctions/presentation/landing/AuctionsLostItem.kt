/*
 * Shows one AuctionsContent entry as a list row that is always faded and never given a click
 * listener. The viewBindingProvider inflates ItemAuctionsLostBinding, and bindContent then runs on
 * that binding to fill in name, bid, image, end date and winner label from content.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.databinding.ItemAuctionsLostBinding
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class AuctionsLostItem(
    override val content: AuctionsContent,
    private val showDivider: Boolean,
    private val resources: Resources,
) : Item<ItemAuctionsLostBinding> {
    /**
     * The row id is taken from content.id, so two rows built from the same content share an id.
     */
    override val id: String = content.id
    override val viewBindingProvider: ViewBindingProvider<ItemAuctionsLostBinding> =
        ViewBindingProvider { layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->
            ItemAuctionsLostBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ItemAuctionsLostBinding.bindContent() {
        // Image and details are faded to 60% opacity on every bind, whatever the content holds.
        auctionsImage.alpha = 0.6F
        auctionsDetailLayout.alpha = 0.6F
        auctionsName.text = content.displayName
        divider2.visibleOnlyIf(showDivider, false)
        // With no current bid, the amount text is not set at all.
        content.currentBid?.let {
            coinItemAmountDesc.text = getRallyCoinsCostLabel(it, root.resources)
        }
        // Every corner is rounded by the loading_circle_offset dimension, read from the
        // constructor's resources.
        auctionsImage.shapeAppearanceModel = auctionsImage.shapeAppearanceModel
            .toBuilder()
            .setAllCorners(
                CornerFamily.ROUNDED,
                resources.getDimension(R.dimen.loading_circle_offset)
            )
            .build()

        // If the image fails to load, Glide shows the empty-rewards drawable instead.
        Glide.with(root).load(content.imageUrl)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(auctionsImage)
        expiredDate.visibleOnlyIf(content.showDateEnded)
        // The ended-date text is set even when showDateEnded hides the label.
        expiredDate.text = root.resources.getString(
            R.string.auctions_ended_label,
            content.dateEnded
        )
        auctionsLayout.contentDescription = content.contentDescription
        wonLabel.visibleOnlyIf(content.showAuctionWinner)
        // The winner text is filled in even when showAuctionWinner hides the label.
        wonLabel.text = root.resources.getString(
            R.string.auctions_winner_label,
            content.auctionWinner
        )
    }
}
