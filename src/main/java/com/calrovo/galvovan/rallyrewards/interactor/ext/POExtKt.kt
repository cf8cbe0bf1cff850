/*
 * Converts rewards network response models into interactor-layer data models, mostly by copying
 * fields one-to-one and passing each nested response or enum through its own toInteractorModel
 * overload. The entry point POResponse.toInteractorModel walks the whole tree: activities,
 * template, award earning, plan info, upcoming groups and featured rewards each go to their own
 * converter. Activity conversion recurses into sub-activities and carries an isUpcoming flag down
 * to them. Rewards-balance conversion is the one path that also takes outside inputs: a content
 * type, client configuration and user flags decide values the response alone does not. The
 * remaining helpers order section headers by priority, pick a random captcha phrase, and choose
 * which display name to show for a partner reward.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.choicerewards.interactor.model.ClientConfigDetailData
import com.calrovo.galvovan.network.rewards.model.ActivityDetailsCtaDataResponse
import com.calrovo.galvovan.network.rewards.model.ActivityDetailsMetadataResponse
import com.calrovo.galvovan.network.rewards.model.AdditionalInfoResponse
import com.calrovo.galvovan.network.rewards.model.AttestationResponse
import com.calrovo.galvovan.network.rewards.model.CallToActionDataResponse
import com.calrovo.galvovan.network.rewards.model.POActivityInfoResponse
import com.calrovo.galvovan.network.rewards.model.POActivityResponse
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse
import com.calrovo.galvovan.network.rewards.model.POCtaTypeResponse
import com.calrovo.galvovan.network.rewards.model.POGatekeeperResponse
import com.calrovo.galvovan.network.rewards.model.POProgressResponse
import com.calrovo.galvovan.network.rewards.model.PORepeatableActivityInfoResponse
import com.calrovo.galvovan.network.rewards.model.PORewardActivityStatusResponse
import com.calrovo.galvovan.network.rewards.model.POStatusResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityDetailsCtaData
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityDetailsMetadata
import com.calrovo.galvovan.rallyrewards.interactor.model.AdditionalInfo
import com.calrovo.galvovan.rallyrewards.interactor.model.AttestationData
import com.calrovo.galvovan.rallyrewards.interactor.model.AvailablePartnerRewardData
import com.calrovo.galvovan.rallyrewards.interactor.model.CallToActionData
import com.calrovo.galvovan.rallyrewards.interactor.model.CustomCategory
import com.calrovo.galvovan.rallyrewards.interactor.model.DetailedBalanceData
import com.calrovo.galvovan.rallyrewards.interactor.model.DisclaimerData
import com.calrovo.galvovan.rallyrewards.interactor.model.DisplayStringCopyData
import com.calrovo.galvovan.rallyrewards.interactor.model.EnrollmentUIStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.IncommGiftCardInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardAdditionalBonusInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardMediaData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCtaTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCustomHeaderDescriptionsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCustomHeadersData
import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POGatekeeperData
import com.calrovo.galvovan.rallyrewards.interactor.model.POProgressData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORepeatableActivityInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardActivityStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateDateInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.POUpcomingActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.PlanYearInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardCategoryGroupData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardCategoryTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardType
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardsBalanceAmountData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardsBalanceContentData
import com.calrovo.galvovan.rewards.network.model.AvailablePartnerRewardResponse
import com.calrovo.galvovan.rewards.network.model.CustomCategoryResponse
import com.calrovo.galvovan.rewards.network.model.DetailedBalanceResponse
import com.calrovo.galvovan.rewards.network.model.DisclaimerResponse
import com.calrovo.galvovan.rewards.network.model.DisplayStringCopyResponse
import com.calrovo.galvovan.rewards.network.model.EnrollmentUIStatusResponse
import com.calrovo.galvovan.rewards.network.model.IncommGiftCardInfoResponse
import com.calrovo.galvovan.rewards.network.model.POAwardAdditionalBonusInfoResponse
import com.calrovo.galvovan.rewards.network.model.POAwardEarningDetailsResponse
import com.calrovo.galvovan.rewards.network.model.POCustomHeaderDescriptionsResponse
import com.calrovo.galvovan.rewards.network.model.POCustomHeadersResponse
import com.calrovo.galvovan.rewards.network.model.POFeaturedRewardResponse
import com.calrovo.galvovan.rewards.network.model.POFeaturedRewardsConfigResponse
import com.calrovo.galvovan.rewards.network.model.POResponse
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceContentType
import com.calrovo.galvovan.rewards.network.model.POTemplateDateInfoResponse
import com.calrovo.galvovan.rewards.network.model.POTemplateResponse
import com.calrovo.galvovan.rewards.network.model.POUpcomingActivityResponse
import com.calrovo.galvovan.rewards.network.model.PlanYearInfoResponse
import com.calrovo.galvovan.rewards.network.model.RewardCategoryGroupResponse
import com.calrovo.galvovan.rewards.network.model.RewardCategoryTypeResponse
import com.calrovo.galvovan.rewards.network.model.RewardEarningDetailsResponse
import com.calrovo.galvovan.rewards.network.model.RewardTypeResponse
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceAmountResponse
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceContentResponse
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceDataResponse
import com.calrovo.galvovan.rewards.shared.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rewards.network.model.DashboardConfigResponse
import com.calrovo.galvovan.rewards.network.model.DisplayElementsResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.DashboardConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.DisplayElementsData

/**
 * Arguments are positional, so their order must match the POData constructor. rewards is converted
 * without a null check, while the other five parts stay null when the response omits them.
 * Top-level rewards use asDataList with the default isUpcoming = false, so only activities reached
 * through upcomingRewards are flagged as upcoming.
 */
internal fun POResponse.toInteractorModel(): POData =
    POData(
        rewards.asDataList(),
        template?.toInteractorModel(),
        awardEarning?.toInteractorModel(),
        planInfo?.toInteractorModel(),
        upcomingRewards?.asDataList(),
        featuredRewards?.asDataList(),
    )

@JvmName("poActivityResponseListAsDataList")
internal fun List<POActivityResponse>.asDataList(
    isUpcoming: Boolean = false,
) = map { it.toInteractorModel(isUpcoming) }

/**
 * Extension function to convert a [POTemplateDateInfoResponse] to a [POTemplateDateInfoData].
 */
internal fun POTemplateDateInfoResponse.toInteractorModel() = POTemplateDateInfoData(
    startDate = startDate,
    endDate = endDate,
    tzone = tzone,
)

/**
 * Mostly a one-to-one copy. Status, custom headers, header descriptions, date info and
 * featured-rewards config are converted through their own converters and stay null when absent.
 * One field is renamed: the response's showNewProgramOverview lands in webHasNewProgramOverview,
 * so renaming either side must keep that pairing.
 */
internal fun POTemplateResponse.toInteractorModel(): POTemplateData =
    POTemplateData(
        id = id,
        name = name,
        title = title,
        description = description,
        showClientLogo = showClientLogo,
        showProgressBar = showProgressBar,
        customRewardType = customRewardType,
        displayActivityAmount = displayActivityAmount,
        showGiftCardBalance = showGiftCardBalance,
        status = status?.toInteractorModel(),
        partner = partner,
        alternateDescription = alternateDescription,
        clients = clients,
        affiliations = affiliations,
        customHeaders = customHeaders?.toInteractorModel(),
        customHeaderDescriptions = customHeaderDescriptions?.toInteractorModel(),
        orderByPriority = orderByPriority,
        showPrimaryBonusTracker = showPrimaryBonusTracker,
        showPrimaryTotalTracker = showPrimaryTotalTracker,
        showAdditionalBonusTracker = showAdditionalBonusTracker,
        showTertiaryBonusTracker = showTertiaryBonusTracker,
        hidePlanEndDate = hidePlanEndDate,
        employerRewardsAlternateText = employerRewardsAlternateText,
        showUpcomingActs = showUpcomingActs,
        showExpiredActs = showExpiredActs,
        dateInfo = dateInfo?.toInteractorModel(),
        showWellnessAccount = showWellnessAccount,
        clientLogoAltText = clientLogoAltText,
        featuredRewardsConfig = featuredRewardsConfig?.toInteractorModel(),
        hideCompletedActivities = hideCompletedActivities,
        webHasNewProgramOverview = showNewProgramOverview,
    )

/**
 * The when has no else branch, so it must list every POStatusResponse constant. Adding a constant
 * to the response enum stops compilation until it is mapped here, and the same holds for each enum
 * mapping below.
 */
internal fun POStatusResponse.toInteractorModel(): POStatusData =
    when (this) {
        POStatusResponse.COMPLETE -> POStatusData.COMPLETE
        POStatusResponse.PENDING -> POStatusData.PENDING
        POStatusResponse.INCOMPLETE -> POStatusData.INCOMPLETE
        POStatusResponse.IN_PROCESS -> POStatusData.IN_PROCESS
    }

/**
 * Every activity in an upcoming group is converted with isUpcoming = true, and that flag also
 * reaches each activity's sub-activities. startDate and endDate are copied unchanged.
 */
internal fun POUpcomingActivityResponse.toInteractorModel(): POUpcomingActivityData {

    return POUpcomingActivityData(
        startDate = startDate,
        endDate = endDate,
        activities = activities.asDataList(isUpcoming = true),
    )
}

/**
 * Keeps the groups in the order they arrive in upcomingRewards; no sorting happens here.
 */
@JvmName("poUpcomingActivityResponseListAsDataList")
internal fun List<POUpcomingActivityResponse>.asDataList(): List<POUpcomingActivityData> {
    return map { it.toInteractorModel() }
}

/**
 * Copies every header label. The descriptions type below carries a shorter set with no
 * progress-meter or greetings fields, so the two converters cannot be swapped.
 */
internal fun POCustomHeadersResponse.toInteractorModel(): POCustomHeadersData =
    POCustomHeadersData(
        available = available,
        gatekeeper = gatekeeper,
        lockedByGatekeeper = lockedByGatekeeper,
        pendingGatekeeper = pendingGatekeeper,
        complete = complete,
        expired = expired,
        bonus = bonus,
        upcoming = upcoming,
        progressMeterPrimary = progressMeterPrimary,
        progressMeterPrimaryBonus = progressMeterPrimaryBonus,
        progressMeterPrimaryTotal = progressMeterPrimaryTotal,
        progressMeterAdditionalBonus = progressMeterAdditionalBonus,
        progressMeterTertiaryBonus = progressMeterTertiaryBonus,
        greetings = greetings,
        recommended = recommended,
    )

internal fun POCustomHeaderDescriptionsResponse.toInteractorModel(): POCustomHeaderDescriptionsData =
    POCustomHeaderDescriptionsData(
        available = available,
        gatekeeper = gatekeeper,
        lockedByGatekeeper = lockedByGatekeeper,
        pendingGatekeeper = pendingGatekeeper,
        complete = complete,
        expired = expired,
        bonus = bonus,
        upcoming = upcoming,
        recommended = recommended,
    )

/**
 * isUpcoming is not read from the response; it is whatever the caller passes, and the same value
 * is handed to subActivities.asDataList, so a whole tree of sub-activities shares one flag.
 * Example: an upcoming group's activity with two sub-activities, each with one more of its own,
 * yields five POActivityData objects, all with isUpcoming = true. activityInfo is converted
 * without a null check, while status, ctaType, iconName, joinedData, completedData, gatekeeper and
 * repeatInfo stay null when missing. The completion CTA fields are copied as received rather than
 * mapped like ctaType.
 */
internal fun POActivityResponse.toInteractorModel(isUpcoming: Boolean): POActivityData {
    return POActivityData(
        id = id,
        status = status?.toInteractorModel(),
        ctaType = ctaType?.toInteractorModel(),
        ctaValue = ctaValue,
        ctaTitle = ctaTitle,
        completionCtaType = completionCtaType,
        completionCtaValue = completionCtaValue,
        completionCtaTitle = completionCtaTitle,
        startDate = startDate,
        endDate = endDate,
        completedDate = completedDate,
        title = title,
        reward = reward,
        description = description,
        iconName = iconName?.toInteractorModel(),
        joinedData = joinedData?.toInteractorModel(),
        completedData = completedData?.toInteractorModel(),
        subActivities = subActivities.asDataList(isUpcoming),
        gatekeeper = gatekeeper?.toInteractorModel(),
        activityInfo = activityInfo.toInteractorModel(),
        repeatInfo = repeatInfo?.toInteractorModel(),
        coinYieldReward = coinYieldReward,
        isUpcoming = isUpcoming,
    )
}

internal fun POFeaturedRewardResponse.toInteractorModel(): POFeaturedRewardsData =
    POFeaturedRewardsData(
        imageUrl = imageUrl,
        campaignId = campaignId,
        headline = headline,
        body = body,
        colorPair = colorPair,
        activityId = activityId,
        requiresMoreInfo = requiresMoreInfo,
    )

/**
 * Keeps the response order of featured rewards; each element is converted independently.
 */
@JvmName("poFeaturedRewardResponseListAsDataList")
internal fun List<POFeaturedRewardResponse>.asDataList(): List<POFeaturedRewardsData> = map { it.toInteractorModel() }

internal fun POFeaturedRewardsConfigResponse.toInteractorModel(): POFeaturedRewardsConfigData =
    POFeaturedRewardsConfigData(
        featuredRewardsHeader = featuredRewardsHeader,
        featuredRewardsDescription = featuredRewardsDescription,
        displayFeaturedInNonCompletePo = displayFeaturedInNonCompletePo,
        displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete,
    )

/**
 * The response's awardTypeResponse and awardMediaResponse fields land in awardType and awardMedia.
 * The amounts and texts are copied as they come, and additionalBonusInfo is converted only when
 * present.
 */
internal fun POAwardEarningDetailsResponse.toInteractorModel(): POAwardEarningDetailsData =
    POAwardEarningDetailsData(
        awardType = awardTypeResponse?.toInteractorModel(),
        awardMedia = awardMediaResponse?.toInteractorModel(),
        awardEarning = awardEarning,
        maxAllowed = maxAllowed,
        giftCardBalance = giftCardBalance,
        awardTypeDescription = awardTypeDescription,
        userRewardSummary = userRewardSummary,
        primaryBonusAmount = primaryBonusAmount,
        primaryGrandTotal = primaryGrandTotal,
        externalAccountLink = externalAccountLink,
        additionalBonusInfo = additionalBonusInfo?.toInteractorModel(),
    )

/**
 * The bonus award's media and type are converted through the same kind of converter as the main
 * award and stay null when absent; the amount and description are copied.
 */
internal fun POAwardAdditionalBonusInfoResponse.toInteractorModel(): POAwardAdditionalBonusInfoData =
    POAwardAdditionalBonusInfoData(
        additionalBonusAwardAmount = additionalBonusAwardAmount,
        additionalBonusAwardMedia = additionalBonusAwardMedia?.toInteractorModel(),
        additionalBonusAwardType = additionalBonusAwardType?.toInteractorModel(),
        additionalBonusAwardDescription = additionalBonusAwardDescription,
    )

internal fun POProgressResponse.toInteractorModel(): POProgressData =
    POProgressData(
        title = title,
        max = max,
        count = count,
    )

/**
 * The three flags and the id list are taken from the response as sent; none is derived from
 * another here.
 */
internal fun POGatekeeperResponse.toInteractorModel(): POGatekeeperData =
    POGatekeeperData(
        isGatekeeper = isGatekeeper,
        isLocked = isLocked,
        isRewardPending = isRewardPending,
        gatekeeperActivityIds = gatekeeperActivityIds,
    )

/**
 * The nullable nested parts (fulfillmentStatus, attestation, awardMedia, awardType,
 * activityDetailsMetadata) are converted only when present, while additionalInfo is converted
 * without a null check. The attestation produced here is what isActivityTypeAttest and
 * captchaTextOrNull later read.
 */
internal fun POActivityInfoResponse.toInteractorModel(): POActivityInfoData =
    POActivityInfoData(
        fulfillmentStatus = fulfillmentStatus?.toInteractorModel(),
        isBonus = isBonus,
        isAnyOneOfN = isAnyOneOfN,
        numRequiredSubsToComplete = numRequiredSubsToComplete,
        attestation = attestation?.toInteractorModel(),
        priority = priority,
        rewardValue = rewardValue,
        activityType = activityType,
        configId = configId,
        canSubRepeatNow = canSubRepeatNow,
        turnaroundTime = turnaroundTime,
        allocationType = allocationType,
        awardMedia = awardMedia?.toInteractorModel(),
        awardType = awardType?.toInteractorModel(),
        fulfillmentMessage = fulfillmentMessage,
        additionalInfo = additionalInfo.toInteractorModel(),
        activityDetailsMetadata = activityDetailsMetadata?.toInteractorModel(),
        persistCtaButton = persistCtaButton,
        completedButtonCtaName = completedButtonCtaName,
        rewardFromSub = rewardFromSub,
    )

/**
 * Counts, completed dates, and both raw and display reward amounts are copied side by side;
 * nothing here recomputes a display string from its numeric amount.
 */
internal fun PORepeatableActivityInfoResponse.toInteractorModel(): PORepeatableActivityInfoData =
    PORepeatableActivityInfoData(
        repeatCount = repeatCount,
        completedCount = completedCount,
        allCompletedDates = allCompletedDates,
        canRepeatNow = canRepeatNow,
        repeatUntilRewardAmount = repeatUntilRewardAmount,
        repeatUntilRewardAmountDisplay = repeatUntilRewardAmountDisplay,
        rewardAmountEarnedDisplay = rewardAmountEarnedDisplay,
        rewardAmountEarned = rewardAmountEarned,
    )

/**
 * Used for an activity's primary ctaType. completionCtaType and the partner reward's ctaType are
 * copied without going through it.
 */
internal fun POCtaTypeResponse.toInteractorModel(): POCtaTypeData =
    when (this) {
        POCtaTypeResponse.INTERNAL_LINK -> POCtaTypeData.INTERNAL_LINK
        POCtaTypeResponse.PHONE -> POCtaTypeData.PHONE
        POCtaTypeResponse.URL -> POCtaTypeData.URL
        POCtaTypeResponse.INTERNAL_DETAILS_PAGE -> POCtaTypeData.INTERNAL_DETAILS_PAGE
        POCtaTypeResponse.SSO -> POCtaTypeData.SSO
        POCtaTypeResponse.SSO_VENDOR_ID -> POCtaTypeData.SSO_VENDOR_ID
    }

/**
 * Five constants map by name. Exhaustiveness keeps this mapping in step with the response enum.
 */
internal fun POAwardMediaResponse.toInteractorModel(): POAwardMediaData =
    when (this) {
        POAwardMediaResponse.BARE -> POAwardMediaData.BARE
        POAwardMediaResponse.DOLLARS -> POAwardMediaData.DOLLARS
        POAwardMediaResponse.PERCENT -> POAwardMediaData.PERCENT
        POAwardMediaResponse.POINTS -> POAwardMediaData.POINTS
        POAwardMediaResponse.COINS -> POAwardMediaData.COINS
    }

/**
 * Eighteen constants map one-to-one by name. A misplaced branch would still compile and quietly
 * swap two award types, so keep each pair aligned when editing.
 */
internal fun POAwardTypeResponse.toInteractorModel(): POAwardTypeData =
    when (this) {
        POAwardTypeResponse.ACH -> POAwardTypeData.ACH
        POAwardTypeResponse.ACH_DEPOSIT -> POAwardTypeData.ACH_DEPOSIT
        POAwardTypeResponse.CLIENT_FULFILLED -> POAwardTypeData.CLIENT_FULFILLED
        POAwardTypeResponse.CLIENT_FULFILLED_GIFT_CARD -> POAwardTypeData.CLIENT_FULFILLED_GIFT_CARD
        POAwardTypeResponse.CLIENT_FULFILLED_HIA -> POAwardTypeData.CLIENT_FULFILLED_HIA
        POAwardTypeResponse.CLIENT_FULFILLED_HRA -> POAwardTypeData.CLIENT_FULFILLED_HRA
        POAwardTypeResponse.CLIENT_FULFILLED_HSA -> POAwardTypeData.CLIENT_FULFILLED_HSA
        POAwardTypeResponse.CLIENT_FULFILLED_REWARD -> POAwardTypeData.CLIENT_FULFILLED_REWARD
        POAwardTypeResponse.GIFT_CARD -> POAwardTypeData.GIFT_CARD
        POAwardTypeResponse.HIA -> POAwardTypeData.HIA
        POAwardTypeResponse.HRA -> POAwardTypeData.HRA
        POAwardTypeResponse.HSA -> POAwardTypeData.HSA
        POAwardTypeResponse.RALLY_COINS -> POAwardTypeData.RALLY_COINS
        POAwardTypeResponse.RALLY_GIFT_CARD -> POAwardTypeData.RALLY_GIFT_CARD
        POAwardTypeResponse.WALGREENS_REWARD -> POAwardTypeData.WALGREENS_REWARD
        POAwardTypeResponse.WIRE -> POAwardTypeData.WIRE
        POAwardTypeResponse.WELLNESS_ACCOUNT -> POAwardTypeData.WELLNESS_ACCOUNT
        POAwardTypeResponse.UCARD -> POAwardTypeData.UCARD
    }

/**
 * Fifteen statuses map by name. Two long names wrap onto a second line but follow the same
 * pattern.
 */
internal fun PORewardActivityStatusResponse.toInteractorModel(): PORewardActivityStatusData =
    when (this) {
        PORewardActivityStatusResponse.ALREADY_EARNED_ON_PREVIOUS_PLAN ->
            PORewardActivityStatusData.ALREADY_EARNED_ON_PREVIOUS_PLAN
        PORewardActivityStatusResponse.ENTERED -> PORewardActivityStatusData.ENTERED
        PORewardActivityStatusResponse.WON -> PORewardActivityStatusData.WON
        PORewardActivityStatusResponse.REDEEMED -> PORewardActivityStatusData.REDEEMED
        PORewardActivityStatusResponse.CLAIMED -> PORewardActivityStatusData.CLAIMED
        PORewardActivityStatusResponse.DECLINED -> PORewardActivityStatusData.DECLINED
        PORewardActivityStatusResponse.DONATED -> PORewardActivityStatusData.DONATED
        PORewardActivityStatusResponse.AUCTION -> PORewardActivityStatusData.AUCTION
        PORewardActivityStatusResponse.INITIALIZED -> PORewardActivityStatusData.INITIALIZED
        PORewardActivityStatusResponse.PENDING_TRANSACTION -> PORewardActivityStatusData.PENDING_TRANSACTION
        PORewardActivityStatusResponse.COMPLETED_TRANSACTION -> PORewardActivityStatusData.COMPLETED_TRANSACTION
        PORewardActivityStatusResponse.REJECTED -> PORewardActivityStatusData.REJECTED
        PORewardActivityStatusResponse.COMPLETED -> PORewardActivityStatusData.COMPLETED
        PORewardActivityStatusResponse.REVERSED -> PORewardActivityStatusData.REVERSED
        PORewardActivityStatusResponse.REVERSED_BUT_EARNED_COINS ->
            PORewardActivityStatusData.REVERSED_BUT_EARNED_COINS
    }

/**
 * Creates a map of sections and activities sorted by key using the provided [sortHeaders] sorter.
 */
internal fun <POHeader : POSectionHeader> Map<POHeader, List<POActivityData>>.sortSections(
    sortHeaders: (POSectionHeader) -> Int,
): Map<POHeader, List<POActivityData>> {
    // sortedWith is stable, so headers with equal priority, such as several that fall to 100, keep
    // their original map order. associate builds a LinkedHashMap, so the sorted order survives
    // iteration. Example with customSubHeaderSortOrder and input order Upcoming, Bonus, Available:
    // priorities 5, 100 and 1 give Available, Upcoming, Bonus. Keys cannot repeat because the
    // source is a Map, so associate loses no entry. The sorter takes the base POSectionHeader
    // type, so any of the order functions below can be passed as a reference.
    return entries.sortedWith { o1, o2 ->
        compareValues(sortHeaders(o1.key), sortHeaders(o2.key))
    }.associate { it.key to it.value }
}

/**
 * Only relative values matter. The five listed Standard headers sort 1 to 5; every other header,
 * Bonus included, gets 100 and keeps its incoming order.
 */
internal fun POSectionHeader.customSubHeaderSortOrder(): Int =
    when (this) {
        is POSectionHeader.Standard.Available -> 1
        is POSectionHeader.Standard.Gatekeeper -> 2
        is POSectionHeader.Standard.LockedByGatekeeper -> 3
        is POSectionHeader.Standard.PendingGatekeeper -> 4
        is POSectionHeader.Standard.Upcoming -> 5
        else -> 100
    }

/**
 * Priority 4 is unused and PendingGatekeeper and Upcoming are not listed, so they share 100 with
 * the rest; the gap has no effect because only comparison order counts. Example: Bonus(6),
 * Featured(1), Available(5) sort to Featured, Available, Bonus.
 */
internal fun POSectionHeader.carouselSortOrder(): Int =
    when (this) {
        is POSectionHeader.Featured -> 1
        is POSectionHeader.Standard.Gatekeeper -> 2
        is POSectionHeader.Standard.LockedByGatekeeper -> 3
        is POSectionHeader.Standard.Available -> 5
        is POSectionHeader.Standard.Bonus -> 6
        // Everything else sorts last
        else -> 100
    }

/**
 * Example: Upcoming(7), Recommended(1), LockedByGatekeeper(3) sort to Recommended,
 * LockedByGatekeeper, Upcoming. Featured is not listed in this ordering, so it falls to 100 with
 * the other unlisted headers.
 */
internal fun POSectionHeader.allActivitiesDefaultTabsSortOrder(): Int =
    when (this) {
        // Prioritize Recommended first, over Available or Bonus
        is POSectionHeader.Recommended -> 1
        is POSectionHeader.Standard.Gatekeeper -> 2
        is POSectionHeader.Standard.LockedByGatekeeper -> 3
        is POSectionHeader.Standard.PendingGatekeeper -> 4
        is POSectionHeader.Standard.Available -> 5
        is POSectionHeader.Standard.Bonus -> 6
        is POSectionHeader.Standard.Upcoming -> 7
        // Everything else sorts last
        else -> 100
    }

/**
 * The two nested parts stay null when absent, while haveAccessToGiftCardGallery, giftCardBalance
 * and taxRemainder are copied unchanged.
 */
internal fun RewardEarningDetailsResponse.toInteractorModel(): RewardEarningDetailsData =
    RewardEarningDetailsData(
        haveAccessToGiftCardGallery = haveAccessToGiftCardGallery,
        giftCardBalance = giftCardBalance,
        detailedBalance = detailedBalance?.toInteractorModel(),
        awardEarningDetails = awardEarningDetails?.toInteractorModel(),
        taxRemainder = taxRemainder,
    )

internal fun DetailedBalanceResponse.toInteractorModel(): DetailedBalanceData =
    DetailedBalanceData(
        availableToRedeem = availableToRedeem,
    )

/**
 * customCategories goes through the nullable Set extension below, so a null set stays null and an
 * empty set becomes an empty list. rewardCategoryGroups is mapped element by element only when
 * present. awardType and awardMedia stay null when missing.
 */
internal fun PlanYearInfoResponse.toInteractorModel(): PlanYearInfoData =
    PlanYearInfoData(
        planId = planId,
        planName = planName,
        planStartDate = planStartDate,
        planEndDate = planEndDate,
        maxCap = maxCap,
        earnedAmount = earnedAmount,
        allocationType = allocationType,
        awardType = awardType?.toInteractorModel(),
        awardMedia = awardMedia?.toInteractorModel(),
        planTimeZone = planTimeZone,
        packageName = packageName,
        planCloseDate = planCloseDate,
        customCategories = customCategories.toInteractorModel(),
        rewardCategoryGroups = rewardCategoryGroups?.map { it.toInteractorModel() },
    )

/**
 * The receiver itself is nullable, so callers need no ?. operator. The list follows the set's
 * iteration order, and only category and description are carried into each CustomCategory.
 */
internal fun Set<CustomCategoryResponse>?.toInteractorModel(): List<CustomCategory>? =
    this?.let { set ->
        set.map { customCategoryResponse ->
            CustomCategory(
                category = customCategoryResponse.category,
                description = customCategoryResponse.description,
            )
        }
    }

/**
 * mediaType and awardType are mapped null-safely; category and total are copied.
 */
internal fun RewardCategoryGroupResponse.toInteractorModel(): RewardCategoryGroupData =
    RewardCategoryGroupData(
        category = category.toInteractorModel(),
        total = total,
        mediaType = mediaType?.toInteractorModel(),
        awardType = awardType?.toInteractorModel(),
    )

/**
 * Maps the category of each RewardCategoryGroupResponse; three constants map by name.
 */
internal fun RewardCategoryTypeResponse.toInteractorModel(): RewardCategoryTypeData =
    when (this) {
        RewardCategoryTypeResponse.SECONDARY -> RewardCategoryTypeData.SECONDARY
        RewardCategoryTypeResponse.TERTIARY -> RewardCategoryTypeData.TERTIARY
        RewardCategoryTypeResponse.CUSTOM -> RewardCategoryTypeData.CUSTOM
    }

/**
 * ctaType and ctaValue are copied raw, unlike activity CTAs. rewardType, disclaimerData,
 * templateData and alternative are each converted only when present. parentActivityId is copied
 * unchanged; getRewardText takes the parent reward as a separate argument rather than resolving it
 * from this id.
 */
internal fun AvailablePartnerRewardResponse.toInteractorModel(): AvailablePartnerRewardData =
    AvailablePartnerRewardData(
        id = id,
        rewardType = rewardType?.toInteractorModel(),
        disclaimerData = disclaimerData?.toInteractorModel(),
        textBrightness = textBrightness,
        ctaType = ctaType,
        ctaValue = ctaValue,
        start = start,
        end = end,
        startDateValidation = startDateValidation,
        templateData = templateData?.toInteractorModel(),
        alternative = alternative?.toInteractorModel(),
        parentActivityId = parentActivityId,
    )

/**
 * Two constants, mapped by name.
 */
internal fun RewardTypeResponse.toInteractorModel(): RewardType =
    when (this) {
        RewardTypeResponse.CONFIGURED -> RewardType.CONFIGURED
        RewardTypeResponse.ENGINE -> RewardType.ENGINE
    }

/**
 * attestRequired is copied as a flag beside the optional attestation. Nothing here checks that an
 * attestation exists when attestRequired is set.
 */
internal fun DisclaimerResponse.toInteractorModel(): DisclaimerData =
    DisclaimerData(
        disclaimer = disclaimer,
        disclaimerUrl = disclaimerUrl,
        textBrightness = textBrightness,
        attestRequired = attestRequired,
        attestation = attestation?.toInteractorModel(),
    )

/**
 * Thirteen values are copied as received. confirmRequired and confirmText are the inputs
 * captchaTextOrNull reads later.
 */
internal fun AttestationResponse.toInteractorModel(): AttestationData =
    AttestationData(
        attestType = attestType,
        buttonLabel = buttonLabel,
        agreement = agreement,
        externalContent = externalContent,
        externalURL = externalURL,
        submissionLabel = submissionLabel,
        disclaimer = disclaimer,
        confirmRequired = confirmRequired,
        confirmText = confirmText,
        dateLabel = dateLabel,
        dateErrorMessage = dateErrorMessage,
        rallyMiniSurveyContent = rallyMiniSurveyContent,
        rallyMiniSurveyId = rallyMiniSurveyId,
    )

/**
 * Plain copy; ctaType here is copied as received rather than mapped to POCtaTypeData.
 */
internal fun DisplayStringCopyResponse.toInteractorModel(): DisplayStringCopyData =
    DisplayStringCopyData(
        supplementMsg = supplementMsg,
        heroName = heroName,
        displayName = displayName,
        heroBtnName = heroBtnName,
        heroMsg = heroMsg,
        ctaType = ctaType,
        ctaValue = ctaValue,
        completionCopy = completionCopy,
        poHeader = poHeader,
    )

/**
 * Any non-null attestType counts, whatever its value. A missing attestation or a null attestType
 * gives false.
 */
internal fun POActivityData.isActivityTypeAttest(): Boolean = this.activityInfo.attestation?.attestType != null

/**
 * confirmRequired must be exactly true, so null and false both return null. Otherwise confirmText
 * is split on commas without trimming, empty pieces are dropped, and one remaining piece is picked
 * at random, so repeated calls can return different values.
 */
internal fun AttestationData.captchaTextOrNull(): String? {
    // Example: "red,,blue" yields "red" or "blue", while "" or ",," yields null through the second
    // branch. A whitespace-only piece such as " " survives the empty filter, and if it is the one
    // picked, takeIf turns the result into null. Pieces keep their surrounding spaces, so "red,
    // blue" can return " blue".
    return when {
        // Check the confirmRequired flag
        confirmRequired != true -> null
        // If confirmRequired is true, check for null and split the comma delimited string into a list
        // removing any entries with an empty string
        confirmText == null || confirmText.split(",").filter { it.isNotEmpty() }.isEmpty() -> null
        else -> {
            // The split and filter are repeated because the second branch only tested for
            // emptiness. randomOrNull cannot return null here, since that branch already returned
            // null for an empty list.
            confirmText.split(",")
                .filter { it.isNotEmpty() }
                .randomOrNull()
                ?.takeIf { it.isNotBlank() }
        }
    }
}

/**
 * recommendationWeight and categories are copied unchanged.
 */
internal fun AdditionalInfoResponse.toInteractorModel(): AdditionalInfo = AdditionalInfo(
    recommendationWeight = recommendationWeight,
    categories = categories,
)

/**
 * Only activityDetailsCtaData is nested and converted when present; the three text fields are
 * copied.
 */
internal fun ActivityDetailsMetadataResponse.toInteractorModel(): ActivityDetailsMetadata =
    ActivityDetailsMetadata(
        displayCategory = displayCategory,
        whatYouNeedToDo = whatYouNeedToDo,
        benefitsOfTheActivity = benefitsOfTheActivity,
        activityDetailsCtaData = activityDetailsCtaData?.toInteractorModel(),
    )

/**
 * The primary and secondary CTAs are converted independently, so either can be null while the
 * other is present.
 */
internal fun ActivityDetailsCtaDataResponse.toInteractorModel(): ActivityDetailsCtaData =
    ActivityDetailsCtaData(
        primaryCtaData = primaryCtaData?.toInteractorModel(),
        secondaryCtaData = secondaryCtaData?.toInteractorModel(),
    )

/**
 * ctaType goes through POCtaTypeData.parse instead of the enum-to-enum mapping used for activity
 * CTAs; the other four fields are copied.
 */
internal fun CallToActionDataResponse.toInteractorModel(): CallToActionData =
    CallToActionData(
        ctaType = POCtaTypeData.parse(ctaType),
        ctaValue = ctaValue,
        ctaDisplay = ctaDisplay,
        completedButtonCtaName = completedButtonCtaName,
        persistCtaButton = persistCtaButton,
    )

/**
 * Plain copy of the enrollment modal texts and flags; planId and rewardsContentId are passed
 * through unchanged.
 */
internal fun EnrollmentUIStatusResponse.toInteractorModel(): EnrollmentUIStatusData =
    EnrollmentUIStatusData(
        isEnrolled = isEnrolled,
        modalHeader = modalHeader,
        modalHeadline = modalHeadline,
        modalSubline = modalSubline,
        modalUnderIconCopy1 = modalUnderIconCopy1,
        modalUnderIconCopy2 = modalUnderIconCopy2,
        description = description,
        tAndC = tAndC,
        rewardsContentId = rewardsContentId,
        planId = planId,
    )

private fun getCurrentElectionName(
    currentElectionValue: String?,
    clientConfigData: ClientConfigDetailData?,
): String? {
    // A null, empty or whitespace-only election, or a missing config, returns null before any
    // lookup.
    return if (currentElectionValue.isNullOrBlank() || clientConfigData == null) {
        null
    } else {
        // Takes the first display whose rewardType.value equals the election exactly; a null
        // display list or no match also gives null. Example: election "X" with displays for "Y"
        // and then "X" returns the displayName of the "X" entry.
        clientConfigData.rewardTypeDisplays?.firstOrNull { rewardTypeDisplay ->
            rewardTypeDisplay.rewardType.value == currentElectionValue
        }?.displayName
    }
}

/**
 * contentType affects only the content part, while the config and both flags affect only the
 * balance part. Either part stays null when the response omits it, and its inputs then go unused.
 */
internal fun RewardsBalanceDataResponse.toInteractorModel(
    contentType: PORewardsBalanceContentType,
    clientConfigDetailData: ClientConfigDetailData?,
    isChoiceUser: Boolean,
    isUCard: Boolean,
): PORewardsBalanceData.Data = PORewardsBalanceData.Data(
    balance = balance?.toInteractorModel(
        clientConfigDetailData = clientConfigDetailData,
        isChoiceUser = isChoiceUser,
        isUCard = isUCard,
    ),
    content = content?.toInteractorModel(contentType),
)

/**
 * amount, the gift card info and the election value come from the response. The election's display
 * name, description and change-reward label come from clientConfigDetailData, so a null config
 * leaves those three null even when currentElection is set. isChoiceUser is stored as given and
 * changes no other field here.
 */
internal fun RewardsBalanceAmountResponse.toInteractorModel(
    clientConfigDetailData: ClientConfigDetailData?,
    isChoiceUser: Boolean,
    isUCard: Boolean,
): RewardsBalanceAmountData = RewardsBalanceAmountData(
    amount = amount,
    amountAvailable = if (isUCard) {
        // For a UCard user, the available amount is the response's totalUCardRewardsBalance;
        // otherwise it is amountAvailable, and the other value is not kept.
        totalUCardRewardsBalance
    } else {
        amountAvailable
    },
    uCardLastFourDigits = uCardLastFourDigits,
    giftCardInfo = giftCardInfo?.toInteractorModel(),
    earnedPending = earnedPending,
    currentElection = currentElection,
    currentElectionDisplayName = getCurrentElectionName(currentElection, clientConfigDetailData),
    currentElectionDescription = clientConfigDetailData?.poSection?.currentElectedDesc,
    changeRewardCtaLabel = clientConfigDetailData?.poSection?.changeRewardCtaLabel,
    isChoiceUser = isChoiceUser,
)

internal fun IncommGiftCardInfoResponse.toInteractorModel(): IncommGiftCardInfoData =
    IncommGiftCardInfoData(activationDate = activationDate)

/**
 * Every content type has a fixed CTA target, and RELOADABLE maps to NONE. The exhaustive when
 * forces a choice for any new content type.
 */
private fun getRedemptionCtaUrl(type: PORewardsBalanceContentType): RewardsBalanceCtaUrl {
    return when (type) {
        PORewardsBalanceContentType.CHOICE -> RewardsBalanceCtaUrl.CHOICE_MARKETPLACE
        PORewardsBalanceContentType.GIFT_CARD -> RewardsBalanceCtaUrl.GIFT_CARD_MARKETPLACE
        PORewardsBalanceContentType.RELOADABLE -> RewardsBalanceCtaUrl.NONE
        PORewardsBalanceContentType.RELOADABLE_NOT_ORDERED -> RewardsBalanceCtaUrl.ORDER_RELOADABLE_CARD
        PORewardsBalanceContentType.U_CARD -> RewardsBalanceCtaUrl.U_CARD_HUB
    }
}

/**
 * redemptionCtaUrl comes only from the caller's contentType, never from the response; the copy,
 * image and card-info fields are copied unchanged.
 */
internal fun RewardsBalanceContentResponse.toInteractorModel(
    contentType: PORewardsBalanceContentType,
): RewardsBalanceContentData = RewardsBalanceContentData(
    redemptionCtaUrl = getRedemptionCtaUrl(contentType),
    redemptionCtaCopyHasBalance = redemptionCtaCopyHasBalance,
    redemptionCtaCopyHasNoBalance = redemptionCtaCopyHasNoBalance,
    balanceImage = balanceImage,
    balanceHeader = balanceHeader,
    cardActivityInfo = cardActivityInfo,
    pendingCardInfo = pendingCardInfo,
)

/**
 * Returns [AvailablePartnerRewardData.templateData] display name if valid or
 * [parentRewardData] template display name if not, falling back to this reward's own display name.
 */
fun AvailablePartnerRewardData.getRewardText(
    parentRewardData: AvailablePartnerRewardData?,
) = if ((templateData?.displayName != null && templateData.rewardValue != 0)) {
    // Chosen only when this reward's own display name is non-null and its rewardValue is not zero.
    templateData.displayName
} else {
    // Example: own name "A" with rewardValue 0 and parent name "B" gives "B". With no parent, or a
    // parent lacking a name, it falls back to "A", so a zero-value name can still be returned.
    // With no name on either side the result is null.
    parentRewardData?.templateData?.displayName ?: templateData?.displayName
}

/**
 * config is converted by whichever toInteractorModel overload matches its type; this wrapper adds
 * nothing else.
 */
internal fun DashboardConfigResponse.toInteractorModel(): DashboardConfigData =
    DashboardConfigData(config = config.toInteractorModel())

/**
 * dashboardVersion, greeting and logo are copied as received.
 */
internal fun DisplayElementsResponse.toInteractorModel(): DisplayElementsData =
    DisplayElementsData(
        dashboardVersion = dashboardVersion,
        greeting = greeting,
        logo = logo,
    )
