package com.calrovo.galvovan.rewards.shared.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import java.math.BigDecimal

/**
 * Coin and gift-card balances shared by the reward features.
 */
interface SharedRewardsInteractor : Interactor {
    suspend fun coins(): Int

    suspend fun getGiftCardBalance(): BigDecimal?
}
