/*
 * Declares the suspending rewards operations: listing available sweepstakes, invalidating the
 * sweepstakes cache, checking rewards availability, claiming a reward with a ClaimRewardRequest
 * that returns a RedemptionResponse, and fetching the special-rewards language. It extends
 * Interactor, so implementations are also Interactors.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.RallyRewardsAvailability
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest
import com.calrovo.galvovan.rewards.network.model.RedemptionResponse
import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

public interface RallyRewardsInteractor : Interactor {

    public suspend fun availableSweepstakes(): List<SweepstakesData.AvailableSweepstakes>
    public suspend fun invalidateSweepstakesCache()

    public suspend fun rallyRewardsAvailability(): RallyRewardsAvailability

    public suspend fun claimReward(request: ClaimRewardRequest): RedemptionResponse

    public suspend fun getSpecialRewardsLanguage(): SpecialRewardsData
}
