/*
 * Renders one auction as a list row. The binding provider inflates the layout, then bindContent
 * fills it from the AuctionsContent snapshot and wires taps back to the caller with the auction
 * id, its type and whether the user won it. The image loads through Glide, with a fallback
 * drawable.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.databinding.ItemAuctionsBinding
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType

class AuctionsItem(
    override val content: AuctionsContent,
    private val type: AuctionsType,
    private val showDivider: Boolean,
    private val resources: Resources,
    private val onAuctionItemClicked: (String, AuctionsType, Boolean) -> Unit
) : Item<ItemAuctionsBinding> {

    override val id: String = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemAuctionsBinding> =
        object : ViewBindingProvider<ItemAuctionsBinding> {
            override val viewBindingType: Class<ItemAuctionsBinding> = ItemAuctionsBinding::class.java
            override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemAuctionsBinding =
                ItemAuctionsBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemAuctionsBinding.bindContent() {
        run {
            auctionsLayout.setOnClickListener { onAuctionItemClicked.invoke(content.id, type, content.hasUserWonAuction) }
            auctionsName.text = content.displayName
            divider2.visibleOnlyIf(showDivider, false)
            // Prefers the current bid and falls back to the starting bid, so a null currentBid
            // with startingBid 50 passes 50 to getRallyCoinsCostLabel.
            if (content.currentBid != null) {
                coinItemAmountDesc.text = getRallyCoinsCostLabel(content.currentBid, root.resources)
            } else {
                coinItemAmountDesc.text = getRallyCoinsCostLabel(content.startingBid, root.resources)
            }
            // Rebuilds the existing shape model with every corner rounded to the
            // loading_circle_offset dimension, keeping its other shape settings.
            auctionsImage.shapeAppearanceModel =
                auctionsImage.shapeAppearanceModel.toBuilder().setAllCorners(
                    CornerFamily.ROUNDED,
                    resources.getDimension(R.dimen.loading_circle_offset)
                ).build()
            // If the load fails, Glide shows the empty-rewards drawable; fitCenter scales the
            // image to fit inside the view without cropping.
            Glide.with(root).load(content.imageUrl)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(auctionsImage)

            auctionsLayout.contentDescription = content.contentDescription
            timeLeft.text = content.remainingTime
            // The text is set even when hidden; only visibility follows showRemainingTime.
            timeLeft.visibleOnlyIf(content.showRemainingTime)
        }
    }
}
