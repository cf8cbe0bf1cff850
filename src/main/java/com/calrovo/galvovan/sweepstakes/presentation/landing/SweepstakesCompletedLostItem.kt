/*
 * Renders one completed sweepstakes the user did not win as a list row by mapping a
 * SweepstakesContent onto an inflated ItemSweepstakesCompletedLostBinding. bindContent fills the
 * name, optional coin cost, image, end status, category tag, accessibility text and winner label,
 * and the row sets no click listener.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesCompletedLostBinding

internal class SweepstakesCompletedLostItem(
    override val content: SweepstakesContent,
    private val type: SweepstakesType,
    private val showDivider: Boolean,
) : Item<ItemSweepstakesCompletedLostBinding> {

    override val id: String = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemSweepstakesCompletedLostBinding> =
        SweepstakesCompletedLostItemViewBindingProvider()

    override fun ItemSweepstakesCompletedLostBinding.bindContent() {
        // Activity-based sweepstakes hide the coin cost and show the category tag instead
        val isActivityReward = type == SweepstakesType.ACTIVITY_REWARDS ||
            content.eligibility == "activity_based"
        coinItemName.text = content.displayName
        // The amount and its icon share one test, so showRequiredCoins true with eligibility
        // "activity_based" still hides both.
        coinItemAmountDesc.setVisibleElseGone(content.showRequiredCoins && !isActivityReward)
        coinItemIcon.setVisibleElseGone(content.showRequiredCoins && !isActivityReward)
        if (content.showRequiredCoins && !isActivityReward) {
            // requiredCoins may be null here, and the label is set only in the shown case.
            val costText = getRallyCoinsCostLabel(content.requiredCoins, root.resources)
            coinItemAmountDesc.text = costText
        }
        divider2.visibleOnlyIf(showDivider, false)
        // If the image load fails, the empty-rewards drawable is shown instead.
        Glide
            .with(root)
            .load(content.imageUrl)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(coinItemImage)
        dateEnded.visibleOnlyIf(content.showDateEnded)
        // Uses the prebuilt statusAndDateEndedString, unlike the won row, which formats dateEnded
        // itself.
        dateEnded.text = content.statusAndDateEndedString
        categoryTag.setVisibleElseGone(isActivityReward)
        sweepstakesCompletedLostItemCard.contentDescription = content.contentDescription

        usernameLabel.text =
            root.resources.getString(R.string.sweepstakes_user_won, content.sweepstakesWinner)
        // A null or empty winner hides the label even though its text was already set above.
        usernameLabel.visibleOnlyIf(content.sweepstakesWinner.isNullOrEmpty().not())
    }
}
