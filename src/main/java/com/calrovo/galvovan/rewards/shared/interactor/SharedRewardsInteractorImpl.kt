/*
 * Fetches reward figures from the shared rewards service within the interactor context: the coin
 * count, and the gift card balance, which is null when the response carries no details.
 */
package com.calrovo.galvovan.rewards.shared.interactor

import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.rewards.SharedRewardsService
import java.math.BigDecimal

class SharedRewardsInteractorImpl(
    private val sharedRewardsService: SharedRewardsService,
) : SharedRewardsInteractor {

    override suspend fun coins(): Int = withInteractorContext {
        sharedRewardsService.rallyRewards().coins
    }

    override suspend fun getGiftCardBalance(): BigDecimal? = withInteractorContext {
        sharedRewardsService.getGiftCardBalance().details?.giftCardBalance
    }
}
