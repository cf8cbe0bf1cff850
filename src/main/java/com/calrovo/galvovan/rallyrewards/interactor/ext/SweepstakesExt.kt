package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rewards.network.model.RewardActivityResponse

/**
 * The id comes from the nested reward and sweepstakesRedemptionId from the activity itself.
 * Unlike the available mapping, rewardType, templateData and perUserCaps may be missing here and
 * then map to null.
 */
internal fun RewardActivityResponse.toSweepstakesData(): SweepstakesData.CompletedSweepstakes {
    return SweepstakesData.CompletedSweepstakes(
        id = reward.id,
        sweepstakesRedemptionId = id,
        rewardType = reward.rewardType?.toInteractorModel(),
        maxRedemption = reward.maxRedemption,
        eligibility = reward.eligibility,
        ctaValue = reward.ctaValue,
        ctaDisplay = reward.ctaDisplay,
        start = reward.start,
        end = reward.end,
        templateData = reward.templateData?.toInteractorModel(),
        isSpecialReward = isSpecialReward,
        requiredCoins = reward.requiredCoins,
        userEntryCount = reward.perUserCaps?.userEntryCount,
        maxUsersEntries = reward.perUserCaps?.maxUsersEntries,
        rewardStatus = RewardStatus.parse(rewardStatus),
        activityColl = activityColl,
        sweepstakesWinner = sweepstakesWinner,
        sweepstakesWinnerDrawn = sweepstakesWinnerDrawn,
    )
}
