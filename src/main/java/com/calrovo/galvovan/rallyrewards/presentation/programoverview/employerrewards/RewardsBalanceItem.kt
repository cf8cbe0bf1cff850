/*
 * Shows the rewards balance card, implementing both the employer rewards item and tracker widget
 * item interfaces. All filling of the card is handed to setCardData, a function imported from the
 * activities view package, which receives the whole content. The content object also serves as the
 * item id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewRewardsBalanceWidgetBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.setCardData

class RewardsBalanceItem(
    override val content: EmployerRewardsItemContent.RewardsBalance.Content
) : EmployerRewardsItem<ViewRewardsBalanceWidgetBinding>,
    EmployerRewardsTrackerWidgetItem<ViewRewardsBalanceWidgetBinding> {

    override val id: EmployerRewardsItemContent.RewardsBalance.Content = content

    override fun ViewRewardsBalanceWidgetBinding.bindContent() {
        setCardData(content)
    }

    override val viewBindingProvider: ViewBindingProvider<ViewRewardsBalanceWidgetBinding> =
        ViewBindingProvider(ViewRewardsBalanceWidgetBinding::inflate)
}
