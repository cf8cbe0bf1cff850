/*
 * Maps network response models for special rewards, sweepstakes instances, reward templates and
 * images into interactor data classes. The sweepstakes mapping nests the template mapping, which
 * in turn nests the images mapping. Raw type strings are resolved through RewardType.parse and
 * ActivityType.getActivityType, and other fields are passed through unchanged.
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
 * The body joins presentedBy and client with a single space between them.
 */
fun SpecialRewardsResponse.toInteractorModel() =
    SpecialRewardsData(
        header = header,
        body = this.presentedBy + " " + this.client,
    )

/**
 * A null ctaData leaves both CTA fields null, but templateData and perUserCaps are dereferenced
 * directly here.
 */
fun SweepstakeInstanceResponse.toInteractorModel() =
    SweepstakesData.AvailableSweepstakes(
        id = this.id,
        rewardType = RewardType.parse(this.rewardType),
        maxRedemption = this.maxRedemption,
        eligibility = this.eligibility,
        ctaValue = this.ctaData?.ctaValue,
        ctaDisplay = this.ctaData?.ctaDisplay,
        start = this.start,
        end = this.end,
        templateData = this.templateData.toInteractorModel(),
        isSpecialReward = this.isSpecialReward,
        requiredCoins = this.requiredCoins,
        userEntryCount = this.perUserCaps.userEntryCount,
        maxUsersEntries = this.perUserCaps.maxUsersEntries,
        activityType = ActivityType.getActivityType(this.activityKind),
    )

/**
 * The arguments are positional, so their order must match RewardTemplateData's constructor; a null
 * images value maps to null.
 */
fun RewardTemplateResponse.toInteractorModel() =
    RewardTemplateData(
        this.supplementMsg,
        this.completionMsg,
        this.heroName,
        this.displayName,
        this.displayNameGrammar,
        this.heroBtnName,
        this.description,
        this.heroMsg,
        this.rewardValue,
        this.images?.toInteractorModel(),
        this.title,
        this.hideRallyFinePrint,
    )

/**
 * Copies the three image sizes one-to-one.
 */
fun Images.toInteractorModel() = ImagesData(p1080 = this.p1080, p540 = this.p540, p60 = this.p60)
