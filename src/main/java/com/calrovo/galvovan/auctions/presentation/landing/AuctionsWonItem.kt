/*
 * Shows one AuctionsContent entry as a list row whose look and click handling depend on whether
 * the entry is claimed. The viewBindingProvider inflates ItemAuctionsWonBinding, and bindContent
 * then runs on that binding inside content.apply, so bare names such as claimed or imageUrl come
 * from content. Tapping an unclaimed row passes its id, this item's type and the winner flag to
 * onAuctionItemClicked.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.databinding.ItemAuctionsWonBinding
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType

class AuctionsWonItem(
    override val content: AuctionsContent,
    private val type: AuctionsType,
    private val showDivider: Boolean,
    private val resources: Resources,
    private val onAuctionItemClicked: (auctionId: String, type: AuctionsType, isWinner: Boolean) -> Unit,
) : Item<ItemAuctionsWonBinding> {

    /**
     * The row id is taken from content.id, so two rows built from the same content share an id.
     */
    override val id: String = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemAuctionsWonBinding> =
        ViewBindingProvider { layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean ->
            ItemAuctionsWonBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ItemAuctionsWonBinding.bindContent() {
        content.apply {
            // Claimed entries fade to 0.6 opacity; unclaimed ones stay fully opaque at 1.
            val alpha = if (claimed) 0.6f else 1f
            auctionsImage.alpha = alpha
            auctionsDetailLayout.alpha = alpha

            // Only unclaimed rows get a click listener.
            if (!claimed) {
                auctionsLayout.setOnClickListener {
                    // The type is qualified with this@AuctionsWonItem so that it always means the
                    // constructor's type, since inside apply a type member on content would be
                    // found first.
                    onAuctionItemClicked.invoke(id, this@AuctionsWonItem.type, hasUserWonAuction)
                }
            } else {
                // No listener is attached in this branch; the layout is only marked not clickable.
                auctionsLayout.isClickable = false
            }

            auctionsName.text = displayName
            divider2.visibleOnlyIf(showDivider, false)
            // With no current bid, the amount text is not set at all.
            currentBid?.let {
                coinItemAmountDesc.text = getRallyCoinsCostLabel(it, root.resources)
            }
            auctionsImage.shapeAppearanceModel = auctionsImage.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(
                    CornerFamily.ROUNDED,
                    resources.getDimension(R.dimen.loading_circle_offset)
                )
                .build()

            Glide.with(root).load(imageUrl)
                .error(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(auctionsImage)
            auctionsLayout.contentDescription = contentDescription
            // The label shows if either flag is true; for example, claimed=true with
            // hasUserWonAuction=false still shows it. Its text is not set here.
            wonLabel.visibleOnlyIf(claimed || hasUserWonAuction)
            expiredDate.visibleOnlyIf(showDateEnded)
            // The ended-date text is set even when showDateEnded hides the label.
            expiredDate.text = root.resources.getString(
                R.string.auctions_ended_label,
                dateEnded
            )
        }
    }
}
