/*
 * Converts a completed reward activity response into SweepstakesData.CompletedSweepstakes by
 * combining fields of its nested reward with activity-level status, completion and winner-drawing
 * details.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rewards.network.model.RewardActivityResponse

/**
 * rewardId comes from the nested reward while activityId is the response's own id. The rewardType,
 * templateData and perUserCaps fields are read null-safely here, unlike in the
 * available-sweepstakes mapping. The completion date is taken from activityColl.
 */
fun RewardActivityResponse.toSweepstakesData() =
    SweepstakesData.CompletedSweepstakes(
        rewardId = this.reward.id,
        activityId = this.id,
        rewardType = this.reward.rewardType?.toInteractorModel(),
        maxRedemption = this.reward.maxRedemption,
        eligibility = this.reward.eligibility,
        ctaValue = this.reward.ctaValue,
        ctaDisplay = this.reward.ctaDisplay,
        activityStartDate = this.reward.start,
        activityEndDate = this.reward.end,
        templateData = this.reward.templateData?.toInteractorModel(),
        isSpecialReward = this.isSpecialReward,
        requiredCoins = this.reward.requiredCoins,
        userEntryCount = this.reward.perUserCaps?.userEntryCount,
        maxEntriesPerUser = this.reward.perUserCaps?.maxUsersEntries,
        rewardStatus = RewardStatus.parse(this.rewardStatus),
        dateCompleted = this.activityColl,
        winnerName = this.sweepstakesWinner,
        dateDrawn = this.sweepstakesWinnerDrawn,
    )
