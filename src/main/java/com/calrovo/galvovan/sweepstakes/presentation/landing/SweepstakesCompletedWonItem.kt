/*
 * Renders one completed sweepstakes the user won as a list row, mapping SweepstakesContent onto
 * ItemSweepstakesCompletedWonBinding. bindContent dims claimed rewards, wires a card click only
 * for unclaimed wins, and fills the name, optional coin cost, image, category tag, accessibility
 * text and end date. The click callback receives the id, type, eligibility and reward status.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesCompletedWonBinding

internal class SweepstakesCompletedWonItem(
    override val content: SweepstakesContent,
    private val onItemClicked: (String, SweepstakesType, String?, RewardStatus?) -> Unit,
    private val type: SweepstakesType,
    private val showDivider: Boolean,
) : Item<ItemSweepstakesCompletedWonBinding> {

    override val id: String = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemSweepstakesCompletedWonBinding> =
        SweepstakesCompletedWonItemViewBindingProvider()

    override fun ItemSweepstakesCompletedWonBinding.bindContent() {
        // Claimed rewards are faded, so CLAIMED gives 0.6, while WON, any other status or null
        // gives 1.0.
        val opacity = if (content.rewardStatus == RewardStatus.CLAIMED) 0.6f else 1.0f
        val isActivityReward = type == SweepstakesType.ACTIVITY_REWARDS ||
            content.eligibility == "activity_based"

        // Alpha is applied to the image and the detail layout, not to the whole card.
        coinItemImage.alpha = opacity
        coinItemDetailLayout.alpha = opacity

        divider2.visibleOnlyIf(showDivider, false)

        coinItemName.text = content.displayName

        // Only unclaimed wins are clickable
        if (content.rewardStatus == RewardStatus.WON) {
            sweepstakesCompletedWonItemCard.setOnClickListener {
                onItemClicked(content.id, type, content.eligibility, content.rewardStatus)
            }
        } else {
            // Clears any listener left on the card from an earlier bind, so claimed or null-status
            // rows stay inert.
            sweepstakesCompletedWonItemCard.setOnClickListener(null)
        }

        // The amount and icon appear only when coins are requested and the sweepstakes is not
        // activity based.
        coinItemAmountDesc.setVisibleElseGone(content.showRequiredCoins && !isActivityReward)
        coinItemIcon.setVisibleElseGone(content.showRequiredCoins && !isActivityReward)
        if (content.showRequiredCoins && !isActivityReward) {
            coinItemAmountDesc.text = getRallyCoinsCostLabel(content.requiredCoins, root.resources)
        }

        sweepstakesCompletedWonItemCard.contentDescription = content.contentDescription
        Glide
            .with(root)
            .load(content.imageUrl)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(coinItemImage)
        categoryTag.setVisibleElseGone(isActivityReward)

        dateEnded.visibleOnlyIf(content.showDateEnded)
        // Formats the raw dateEnded into the ended label here, whereas the lost row uses a
        // prebuilt string.
        dateEnded.text =
            root.resources.getString(R.string.sweepstakes_ended_label, content.dateEnded)
    }
}
