/*
 * Binds one sweepstakes entry into an ItemSweepstakesBinding row: name, image, coin cost, days
 * left, category tag and the card's spoken description. The view binding provider inflates the
 * layout, and bindContent then fills it from content. Whether an entry counts as activity based
 * decides which of these parts are shown. A tap on the card passes the entry's details back
 * through onItemClicked.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesBinding

class SweepstakesItem(
    override val content: SweepstakesContent,
    private val onItemClicked: (String, SweepstakesType, String?, RewardStatus?) -> Unit,
    private val type: SweepstakesType,
    private val showDivider: Boolean
) : Item<ItemSweepstakesBinding> {
    /**
     * The id is read from content on each access rather than stored.
     */
    override val id: String
        get() = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemSweepstakesBinding> =
        SweepstakesItemViewBindingProvider()

    override fun ItemSweepstakesBinding.bindContent() {
        // Activity-based sweepstakes hide the coin cost and days left and show the category tag
        val isActivityBased = type == SweepstakesType.ACTIVITY_REWARDS ||
            content.eligibility == "activity_based"

        coinItemName.text = content.displayName
        // The listener is set again on every bind and passes eligibility and reward status
        // unchanged, even when they are null.
        coinItemCard.setOnClickListener {
            onItemClicked(
                content.id,
                type,
                content.eligibility,
                content.rewardStatus
            )
        }
        divider2.visibleOnlyIf(showDivider, false)
        // Coin cost and its icon show only when content asks for them and the entry is not
        // activity based; for example, showRequiredCoins true with eligibility "activity_based"
        // hides both.
        coinItemAmountDesc.setVisibleElseGone(content.showRequiredCoins && !isActivityBased)
        coinItemIcon.setVisibleElseGone(content.showRequiredCoins && !isActivityBased)
        // The cost label text is computed only when the label will be visible.
        if (content.showRequiredCoins && !isActivityBased) coinItemAmountDesc.text =
            getRallyCoinsCostLabel(content.requiredCoins, root.resources)

        // If the image fails to load, Glide shows the empty-state rewards drawable instead.
        Glide.with(root)
            .load(content.imageUrl)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(coinItemImage)

        if (content.showDaysLeft && !isActivityBased) {
            daysLeft.visible()
            daysLeft.text = content.daysLeftString
        } else daysLeft.gone()

        categoryTag.setVisibleElseGone(isActivityBased)
        // The spoken description always includes the days-left voice text, even when the days-left
        // label is hidden.
        coinItemCard.contentDescription = root.resources.getString(
            R.string.sweepstakes_item_card_vo,
            content.contentDescription,
            content.daysLeftVo
        )
    }
}
