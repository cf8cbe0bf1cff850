/*
 * Binds an elected-reward widget in the employer rewards list: the reward text, and a change
 * button whose visibility and label come from the content. The click handler is replaced on every
 * bind, and taps call the content's onChangeRewardClick.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewCurrentElectedRewardWidgetBinding

/**
 * Serves as both a list item and a tracker widget item over the same binding.
 */
internal class CurrentElectedRewardItem(
    override val content: EmployerRewardsItemContent.CurrentElectedRewardContent
) : EmployerRewardsItem<ViewCurrentElectedRewardWidgetBinding>,
    EmployerRewardsTrackerWidgetItem<ViewCurrentElectedRewardWidgetBinding> {

    /**
     * Equal content objects make equal item identities.
     */
    override val id = content

    override val viewBindingProvider =
        ViewBindingProvider { layoutInflater, parent, attachToParent ->
            ViewCurrentElectedRewardWidgetBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ViewCurrentElectedRewardWidgetBinding.bindContent() {
        // The button is shown only when the reward can be changed; the text is always shown.
        this.changeElectedRewardButton.visibleOnlyIf(
            content.showChangeRewardButton
        )
        this.currentElectedRewardText.visibleOnlyIf(
            true
        )
        // The text is set on every bind.
        currentElectedRewardText.text = content.electedReward
        changeElectedRewardButton.text = content.changeRewardButtonText
        // Setting the listener again on each bind replaces the earlier one, so a rebind never
        // fires an old handler.
        changeElectedRewardButton.setOnClickListener {
            content.onChangeRewardClick.invoke()
        }
    }
}
