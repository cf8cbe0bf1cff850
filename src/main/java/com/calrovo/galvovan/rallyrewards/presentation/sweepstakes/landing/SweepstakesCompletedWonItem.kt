/*
 * Fills one row of the finished, won sweepstakes list from a SweepstakesContent, using the
 * rewardStatus field to drive both how the row looks and whether it reacts to taps. A CLAIMED
 * reward is dimmed, and only a WON reward forwards taps to onItemClicked together with its id and
 * the type given to the constructor. The coin, image and ended-date binding follows the same steps
 * as the lost row.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Item that can bind to a [SweepstakesContent] data class, used in the recycler view of type
 * completed sweepstakes for won type
 */
class SweepstakesCompletedWonItem(
    override val content: SweepstakesContent,
    private val onItemClicked: (String, SweepstakesType) -> Unit,
    private val type: SweepstakesType
) : Item {
    override val id = content.id
    override val layout: Int = R.layout.item_sweepstakes_completed_won

    override fun bind(itemLayout: ItemLayout) {
        // A CLAIMED status gives 0.6 alpha and any other status, null included, gives 1. So a
        // claimed prize draws the image and detail block at 60% opacity.
        val opacity = when (content.rewardStatus) {
            RewardStatus.CLAIMED -> OPACITY_CLAIMED
            else -> OPACITY_NOT_CLAIMED
        }
        itemLayout.findViewById<ImageView>(R.id.coin_item_image).alpha = opacity
        itemLayout.findViewById<ConstraintLayout>(R.id.coin_item_detail_layout).alpha = opacity
        itemLayout.findViewById<TextView>(R.id.coin_item_name).apply {
            text = content.displayName
        }
        // Only WON rows get a listener. Every other status passes null instead, which removes any
        // listener left on this card by an earlier bind of the same view.
        if (content.rewardStatus == RewardStatus.WON) {
            itemLayout.findViewById<ConstraintLayout>(R.id.sweepstakes_completed_won_item_card)
                .setOnClickListener {
                    // The stored id and type are sent back on the tap rather than read from the
                    // views.
                    onItemClicked.invoke(content.id, type)
                }
        } else {
            itemLayout.findViewById<ConstraintLayout>(R.id.sweepstakes_completed_won_item_card)
                .setOnClickListener(null)
        }
        itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).setVisibleElseGone(
            content.showRequiredCoins
        )
        itemLayout.findViewById<ImageView>(R.id.coin_item_icon).setVisibleElseGone(
            content.showRequiredCoins
        )
        if (content.showRequiredCoins) {
            itemLayout.findViewById<TextView>(R.id.coin_item_amount_desc).apply {
                text =
                    itemLayout.resources.getString(R.string.coins, content.requiredCoins.toString())
            }
        }
        // Unlike the lost and active rows, Glide is called here even when imageUrl is null.
        Glide.with(itemLayout).load(content.imageUrl).fitCenter().into(itemLayout.findViewById(R.id.coin_item_image))

        itemLayout.findViewById<TextView>(R.id.date_ended).apply {
            visibleOnlyIf(content.showDateEnded)
        }

        // The ended text is always written from dateEnded, even when showDateEnded has hidden the
        // view.
        itemLayout.findViewById<TextView>(R.id.date_ended).apply {
            text = itemLayout.resources.getString(R.string.ended, content.dateEnded)
        }
    }

    /**
     * Alpha values chosen from rewardStatus in bind. A claimed reward is faded and any other
     * status is drawn fully opaque.
     */
    private companion object {
        const val OPACITY_CLAIMED = .6F
        const val OPACITY_NOT_CLAIMED = 1F
    }
}
