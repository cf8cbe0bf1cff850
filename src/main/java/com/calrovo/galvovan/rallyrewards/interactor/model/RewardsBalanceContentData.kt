/*
 * Groups a rewards balance screen's copy, image and redemption call-to-action URL, where only
 * redemptionCtaUrl is required.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl

data class RewardsBalanceContentData(
    val redemptionCtaUrl: RewardsBalanceCtaUrl,
    val redemptionCtaCopyHasBalance: String?,
    val redemptionCtaCopyHasNoBalance: String?,
    val balanceImage: String?,
    val balanceHeader: String?,
    val cardActivityInfo: String?,
    val pendingCardInfo: String?
) {
    /**
     * Left empty so companion extension functions can be declared on this class.
     */
    companion object
}
