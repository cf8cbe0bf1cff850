/*
 * Declares suspending reads of the user's coin count, gift card balance and special rewards text.
 */
package com.calrovo.galvovan.rewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor

interface RewardsInteractor : Interactor {
    suspend fun coins(): Int

    /**
     * Get gift card balance
     */
    suspend fun getGiftCardBalance(): Int?
    suspend fun getSpecialRewardsLanguage(): SpecialRewardsData
}
