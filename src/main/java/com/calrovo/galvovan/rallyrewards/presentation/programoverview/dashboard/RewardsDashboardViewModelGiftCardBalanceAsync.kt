/*
 * Picks the balance the dashboard shows. Choice-rewards users get the amount available to redeem
 * from earning details. Other users get the gift card balance, but only when employer rewards are
 * enabled.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import java.math.BigDecimal
import kotlinx.coroutines.Deferred

private suspend fun RewardsDashboardViewModel.giftCardBalanceAsync(
    areEmployerRewardsEnabledAsync: Deferred<Boolean>?,
    isChoiceRewardsUser: Boolean
): BigDecimal? {
    // Resolved before the choice check, so both paths wait for it
    val areEmployerRewardsEnabledAsync =
        areEmployerRewardsEnabledAsync?.await()
            ?: areEmployerRewardsEnabled()

    return if (isChoiceRewardsUser) {
        val earningDetails = programOverviewInteractor.getEarningDetails()
        earningDetails.detailedBalance?.availableToRedeem
    } else {
        // A null deferred falls back to a direct check, so the flag is always known here.
        if (areEmployerRewardsEnabledAsync) {
            sharedRewardsInteractor.getGiftCardBalance()
        } else {
            null
        }
    }
}
