/*
 * Represents a rewards balance as either a data case or a stateless error case; the data case
 * turns balance amounts and text templates into one optional info line.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.common.ext.toMonthDateFullYear
import com.calrovo.galvovan.common.format.NumberFormatter
import java.math.BigDecimal

sealed class PORewardsBalanceData {
    data class Data(
        val balance: RewardsBalanceAmountData?,
        val content: RewardsBalanceContentData?,
    ) : PORewardsBalanceData() {

        // Fills the card activation date, or else a positive pending amount, into its content template.
        fun getAdditionalInfoText(numberFormatter: NumberFormatter, currencyDecimals: Int): String? =
            if (content?.cardActivityInfo != null &&
                balance?.giftCardInfo?.activationDate != null
            ) {
                // Checked first, so an activation date wins even when a pending amount also
                // exists.
                content.cardActivityInfo.replace(
                    "[[activeDate]]",
                    balance.giftCardInfo.activationDate.toMonthDateFullYear()
                )
            } else if (content?.pendingCardInfo != null &&
                balance?.earnedPending?.run { compareTo(BigDecimal(0)) } ?: 0 > 0
            ) {
                // Reached only when earnedPending is above zero; for example, 12.5 with
                // currencyDecimals 2 is formatted with exactly two fraction digits. A null or zero
                // amount gives null.
                content.pendingCardInfo.replace(
                    "[[pendingAmount]]",
                    numberFormatter.formatCurrency(
                        balance?.earnedPending ?: BigDecimal(0),
                        minimumFractionDigits = currencyDecimals,
                        maximumFractionDigits = currencyDecimals
                    )
                )
            } else null
    }

    object Error : PORewardsBalanceData()
}
