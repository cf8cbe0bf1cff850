/*
 * Implements the rewards reads over two network services and runs each call inside
 * withInteractorContext. Only the special rewards text passes cache options, keyed by a fixed
 * string.
 */
package com.calrovo.galvovan.rewards.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.rewards.SharedRewardsService
import com.calrovo.galvovan.rewards.network.RallyRewardsService

internal class RewardsInteractorImpl(
    private val rewardsService: SharedRewardsService,
    private val rallyRewardsService: RallyRewardsService
) : RewardsInteractor {

    override suspend fun coins() = withInteractorContext {
        rewardsService.rallyRewards().coins
    }

    override suspend fun getGiftCardBalance(): Int? =
        withInteractorContext {
            // A missing details object or balance yields null; otherwise the balance is converted
            // with toInt.
            rewardsService.getGiftCardBalance().details?.giftCardBalance?.toInt()
        }

    override suspend fun getSpecialRewardsLanguage(): SpecialRewardsData =
            withInteractorContext(
                CacheOptions(
                    "com.calrovo.galvovan.rewards.interactor.getSpecialRewardsLanguage"
                )
            ) {
                rallyRewardsService.getSpecialRewardsLanguage().toInteractorModel()
            }
}
