/*
 * Fills the rewards balance widget from its content: the header, amount and last four card digits
 * are set as text, and the additional info, digits and call-to-action button are toggled by their
 * flags.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ViewRewardsBalanceWidgetBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent

fun ViewRewardsBalanceWidgetBinding.setCardData(content: EmployerRewardsItemContent.RewardsBalance.Content) {
    balanceWidgetAdditionalInfo.let {
        it.setVisibleElseGone(content.showAdditionalInfo)
        it.text = content.additionalInfoText
    }
    balanceWidgetHeader.text = content.balanceHeader
    balanceWidgetBalanceAmount.text = content.balanceAmount
    ucardLastFourDigits.text = content.last4DigitsOfUCard
    ucardLastFourDigits.setVisibleElseGone(content.showUCardLastFourDigits)
    balanceWidgetCtaButton.let {
        it.setVisibleElseGone(content.showCta)
        it.text = content.ctaText
        // Each bind replaces the click listener, so a tap calls the callback of the most recently
        // bound content.
        it.setOnClickListener { content.onCtaClick.invoke() }
    }
}
