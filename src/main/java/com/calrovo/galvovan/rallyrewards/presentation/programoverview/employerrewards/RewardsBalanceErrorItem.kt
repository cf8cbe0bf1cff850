/*
 * Shows the rewards balance error state in the tracker widget. The layout is fixed, so bindContent
 * binds nothing. The item only supplies its inflater and uses the Error content as its id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewRewardsBalanceErrorWidgetBinding

class RewardsBalanceErrorItem(
    override val content: EmployerRewardsItemContent.RewardsBalance.Error,
) : EmployerRewardsTrackerWidgetItem<ViewRewardsBalanceErrorWidgetBinding> {
    override val id = content

    override fun ViewRewardsBalanceErrorWidgetBinding.bindContent() {
        // Static layout, nothing to bind
    }

    override val viewBindingProvider: ViewBindingProvider<ViewRewardsBalanceErrorWidgetBinding> =
        ViewBindingProvider(ViewRewardsBalanceErrorWidgetBinding::inflate)
}
