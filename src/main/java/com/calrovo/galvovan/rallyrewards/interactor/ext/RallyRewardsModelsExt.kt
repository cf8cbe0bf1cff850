/*
 * Converts rally rewards network responses into interactor models. Sweepstake mapping calls the
 * template mapping for templateData, which in turn calls the image mapping. Raw reward type and
 * activity kind values are turned into enums by RewardType.parse and ActivityType.getActivityType.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.ImagesData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardType
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.network.model.Images
import com.calrovo.galvovan.rewards.network.model.RewardTemplateResponse
import com.calrovo.galvovan.rewards.network.model.SpecialRewardsResponse
import com.calrovo.galvovan.rewards.network.model.SweepstakeInstanceResponse
import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType
import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

/**
 * Joins presentedBy and client with one space into body, so "Presented by" and "X" give "Presented
 * by X"; header is copied as is.
 */
internal fun SpecialRewardsResponse.toInteractorModel(): SpecialRewardsData {
    return SpecialRewardsData(
        header = header,
        body = "$presentedBy $client",
    )
}

/**
 * A missing ctaData gives null ctaValue and ctaDisplay. The templateData and perUserCaps fields
 * are read without safe calls, so they must be present. The perUserCaps fields are flattened into
 * userEntryCount and maxUsersEntries.
 */
internal fun SweepstakeInstanceResponse.toInteractorModel(): SweepstakesData.AvailableSweepstakes {
    return SweepstakesData.AvailableSweepstakes(
        id = id,
        rewardType = RewardType.parse(rewardType),
        maxRedemption = maxRedemption,
        eligibility = eligibility,
        ctaValue = ctaData?.ctaValue,
        ctaDisplay = ctaData?.ctaDisplay,
        start = start,
        end = end,
        templateData = templateData.toInteractorModel(),
        isSpecialReward = isSpecialReward,
        requiredCoins = requiredCoins,
        userEntryCount = perUserCaps.userEntryCount,
        maxUsersEntries = perUserCaps.maxUsersEntries,
        activityType = ActivityType.getActivityType(activityKind),
    )
}

/**
 * Images are optional and map to null when absent; heroMsg is renamed to heroMessage.
 */
internal fun RewardTemplateResponse.toInteractorModel(): RewardTemplateData {
    return RewardTemplateData(
        supplementMsg = supplementMsg,
        completionMsg = completionMsg,
        heroName = heroName,
        displayName = displayName,
        displayNameGrammar = displayNameGrammar,
        heroBtnName = heroBtnName,
        description = description,
        heroMessage = heroMsg,
        rewardValue = rewardValue,
        images = images?.toInteractorModel(),
        title = title,
        hideRallyFinePrint = hideRallyFinePrint,
    )
}

/**
 * Copies the three resolution fields one to one.
 */
internal fun Images.toInteractorModel(): ImagesData {
    return ImagesData(
        p1080 = this.p1080,
        p540 = this.p540,
        p60 = this.p60,
    )
}
