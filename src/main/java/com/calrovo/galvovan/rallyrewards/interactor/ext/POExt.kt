/*
 * Converts the rewards program's network response models into the interactor model types, mostly
 * field by field, with renames where the two sides differ. POResponse.toInteractorModel is the
 * entry point: it calls the mappers for activities, template, earning details, plan year and
 * upcoming and featured lists, and these in turn call the enum mappers further down. Enum
 * conversions are exhaustive when expressions. The POSectionHeader helpers give each header kind a
 * rank that sortSections uses to order grouped activities. The balance mappers and getRewardText
 * take extra arguments from the caller: a content type, an elected reward, display flags or a
 * child reward.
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

import kotlin.jvm.JvmName
import kotlin.random.Random

/**
 * Top-level rewards go through asDataList with its default, so each top-level activity is built
 * with isSubActivity false. A null template, awardEarning, planInfo, upcomingRewards or
 * featuredRewards stays null in POData rather than becoming an empty value.
 */
fun POResponse.toInteractorModel(): POData = POData(
    activities = rewards.asDataList(),
    template = template?.toInteractorModel(),
    earningDetails = awardEarning?.toInteractorModel(),
    planYearInfo = planInfo?.toInteractorModel(),
    upcomingActivitiesList = upcomingRewards?.asDataList(),
    featuredRewardsList = featuredRewards?.asDataList()
)

/**
 * Maps one activity and, recursively, its subActivities. The isSubActivity value passed in is
 * stored on this activity and handed unchanged to asDataList for every nested entry, so it does
 * not change with depth. Nullable nested parts are mapped only when present, but activityInfo is
 * mapped without a null check. Several fields are renamed on the way, for example ctaTitle to
 * ctaDisplay and completionCta* to completedButtonCta*.
 */
fun POActivityResponse.toInteractorModel(isSubActivity: Boolean): POActivityData =
    POActivityData(
        id = id,
        enrolledStatus = status?.toInteractorModel(),
        ctaType = ctaType?.toInteractorModel(),
        ctaValue = ctaValue,
        ctaDisplay = ctaTitle,
        completedButtonCtaType = completionCtaType,
        completedButtonCtaValue = completionCtaValue,
        completedButtonCtaName = completionCtaTitle,
        startDate = startDate,
        endDate = endDate,
        completedDate = completedDate,
        title = title,
        reward = reward,
        description = description,
        iconName = iconName?.toInteractorModel(),
        joinedData = joinedData?.toInteractorModel(),
        completedData = completedData?.toInteractorModel(),
        subActivitiesData = subActivities.asDataList(isSubActivity = isSubActivity),
        gatekeeper = gatekeeper?.toInteractorModel(),
        activityInfo = activityInfo.toInteractorModel(),
        repeatableActivityInfo = repeatInfo?.toInteractorModel(),
        coinYieldReward = coinYieldReward,
        isSubActivity = isSubActivity
    )

/**
 * The JVM name keeps this overload apart from the other List receiver asDataList extensions in
 * this file. Without it, generic erasure could leave them with clashing JVM signatures. The
 * isSubActivity default of false is what top-level callers rely on.
 */
@JvmName("poActivityResponseListAsDataList")
fun List<POActivityResponse>.asDataList(isSubActivity: Boolean = false): List<POActivityData> =
    map { it.toInteractorModel(isSubActivity) }

/**
 * Copies template flags and texts one to one. The renames are showUpcomingActs to
 * showUpcomingActivities, showExpiredActs to showExpiredActivities and dateInfo to
 * poTemplateDateInfo. Status, custom headers, header descriptions, date info and featured config
 * are mapped only when present and otherwise stay null.
 */
fun POTemplateResponse.toInteractorModel(): POTemplateData =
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
        showUpcomingActivities = showUpcomingActs,
        showExpiredActivities = showExpiredActs,
        poTemplateDateInfo = dateInfo?.toInteractorModel(),
        showWellnessAccount = showWellnessAccount,
        clientLogoAltText = clientLogoAltText,
        featuredRewardsConfig = featuredRewardsConfig?.toInteractorModel(),
        hideCompletedActivities = hideCompletedActivities,
        showNewProgramOverview = showNewProgramOverview
    )

/**
 * There is no else branch, so this when expression must name every POStatusResponse value. Adding
 * a value on the response side makes this fail to compile until a matching POStatusData entry is
 * mapped here.
 */
fun POStatusResponse.toInteractorModel(): POStatusData = when (this) {
    POStatusResponse.COMPLETE -> POStatusData.COMPLETE
    POStatusResponse.PENDING -> POStatusData.PENDING
    POStatusResponse.INCOMPLETE -> POStatusData.INCOMPLETE
    POStatusResponse.IN_PROCESS -> POStatusData.IN_PROCESS
}

/**
 * Activities inside an upcoming group are always built with isSubActivity true, unlike the
 * top-level rewards list in POResponse.toInteractorModel.
 */
fun POUpcomingActivityResponse.toInteractorModel(): POUpcomingActivityData =
    POUpcomingActivityData(
        startDate = startDate,
        endDate = endDate,
        activitiesList = activities.asDataList(isSubActivity = true)
    )

/**
 * Needs a distinct JVM name because this extension and the featured reward one below both take
 * only a List receiver, which erases to the same JVM signature.
 */
@JvmName("poUpcomingActivityResponseListAsDataList")
fun List<POUpcomingActivityResponse>.asDataList(): List<POUpcomingActivityData> =
    map { it.toInteractorModel() }

/**
 * Most fields keep their names, with these renames: available to pOSectionHeaderTitle, complete to
 * completed, greetings to userGreeting, recommended to recommendedHeader, and the progressMeter*
 * values to primary, primaryBonus, primaryTotal, additionalBonus and tertiaryBonus.
 */
fun POCustomHeadersResponse.toInteractorModel(): POCustomHeadersData =
    POCustomHeadersData(
        pOSectionHeaderTitle = available,
        gatekeeper = gatekeeper,
        lockedByGatekeeper = lockedByGatekeeper,
        pendingGatekeeper = pendingGatekeeper,
        completed = complete,
        expired = expired,
        bonus = bonus,
        upcoming = upcoming,
        primary = progressMeterPrimary,
        primaryBonus = progressMeterPrimaryBonus,
        primaryTotal = progressMeterPrimaryTotal,
        additionalBonus = progressMeterAdditionalBonus,
        tertiaryBonus = progressMeterTertiaryBonus,
        userGreeting = greetings,
        recommendedHeader = recommended
    )

/**
 * Same pattern as the custom headers mapping, with complete renamed to completed and recommended
 * to recommendedHeaderDescription.
 */
fun POCustomHeaderDescriptionsResponse.toInteractorModel(): POCustomHeaderDescriptionsData =
    POCustomHeaderDescriptionsData(
        available = available,
        gatekeeper = gatekeeper,
        lockedByGatekeeper = lockedByGatekeeper,
        pendingGatekeeper = pendingGatekeeper,
        completed = complete,
        expired = expired,
        bonus = bonus,
        upcoming = upcoming,
        recommendedHeaderDescription = recommended
    )

/**
 * tzone is carried over as timeZone; the dates are passed through without parsing or time zone
 * conversion.
 */
fun POTemplateDateInfoResponse.toInteractorModel(): POTemplateDateInfoData =
    POTemplateDateInfoData(startDate = startDate, endDate = endDate, timeZone = tzone)

/**
 * Renames the featuredRewards* header and description to featuredHeader and featuredDescription;
 * the two display flags pass through unchanged.
 */
fun POFeaturedRewardsConfigResponse.toInteractorModel(): POFeaturedRewardsConfigData =
    POFeaturedRewardsConfigData(
        featuredHeader = featuredRewardsHeader,
        featuredDescription = featuredRewardsDescription,
        displayFeaturedInNonCompletePo = displayFeaturedInNonCompletePo,
        displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete
    )

/**
 * Plain field copy with no renames or nested conversions.
 */
fun POFeaturedRewardResponse.toInteractorModel(): POFeaturedRewardsData =
    POFeaturedRewardsData(
        activityId = activityId,
        campaignId = campaignId,
        headline = headline,
        body = body,
        colorPair = colorPair,
        requiresMoreInfo = requiresMoreInfo,
        imageUrl = imageUrl
    )

/**
 * Distinct JVM name for the same erasure reason as the upcoming activity list extension above.
 */
@JvmName("poFeaturedRewardResponseListAsDataList")
fun List<POFeaturedRewardResponse>.asDataList(): List<POFeaturedRewardsData> =
    map { it.toInteractorModel() }

/**
 * The nullable award type and award media go through the POAwardTypeResponse and
 * POAwardMediaResponse enum mappers below. maxAllowed becomes maxAllowedAwardAmount. Amount and
 * text fields are copied without any arithmetic.
 */
fun POAwardEarningDetailsResponse.toInteractorModel(): POAwardEarningDetailsData =
    POAwardEarningDetailsData(
        poAwardTypeData = awardTypeResponse?.toInteractorModel(),
        awardMediaData = awardMediaResponse?.toInteractorModel(),
        awardEarning = awardEarning,
        maxAllowedAwardAmount = maxAllowed,
        giftCardBalance = giftCardBalance,
        awardTypeDescription = awardTypeDescription,
        userRewardSummary = userRewardSummary,
        primaryBonusAmount = primaryBonusAmount,
        primaryGrandTotal = primaryGrandTotal,
        externalAccountLink = externalAccountLink,
        additionalBonusInfo = additionalBonusInfo?.toInteractorModel()
    )

/**
 * Bonus media and type reuse the same enum mappers as the main award and stay null when absent.
 */
fun POAwardAdditionalBonusInfoResponse.toInteractorModel(): POAwardAdditionalBonusInfoData =
    POAwardAdditionalBonusInfoData(
        additionalBonusAwardAmount = additionalBonusAwardAmount,
        additionalBonusAwardMedia = additionalBonusAwardMedia?.toInteractorModel(),
        additionalBonusAwardType = additionalBonusAwardType?.toInteractorModel(),
        additionalBonusAwardDescription = additionalBonusAwardDescription
    )

fun POProgressResponse.toInteractorModel(): POProgressData =
    POProgressData(title = title, max = max, count = count)

/**
 * gatekeeperActivityIds is stored as gatekeeperActivities; the ids are passed through as they are,
 * with no lookup against the activity list.
 */
fun POGatekeeperResponse.toInteractorModel(): POGatekeeperData =
    POGatekeeperData(
        isGatekeeper = isGatekeeper,
        isLocked = isLocked,
        isRewardPending = isRewardPending,
        gatekeeperActivities = gatekeeperActivityIds
    )

/**
 * Several renames: fulfillmentStatus becomes enrollmentStatus, priority becomes orderByPriority,
 * canSubRepeatNow becomes canComplete and turnaroundTime becomes turnAroundTime. additionalInfo is
 * mapped without a null check, while attestation, award media, award type and details metadata are
 * mapped only when present.
 */
fun POActivityInfoResponse.toInteractorModel(): POActivityInfoData =
    POActivityInfoData(
        enrollmentStatus = fulfillmentStatus?.toInteractorModel(),
        isBonus = isBonus,
        isAnyOneOfN = isAnyOneOfN,
        numRequiredSubsToComplete = numRequiredSubsToComplete,
        attestation = attestation?.toInteractorModel(),
        orderByPriority = priority,
        rewardValue = rewardValue,
        activityType = activityType,
        configId = configId,
        canComplete = canSubRepeatNow,
        turnAroundTime = turnaroundTime,
        allocationType = allocationType,
        awardMedia = awardMedia?.toInteractorModel(),
        awardType = awardType?.toInteractorModel(),
        fulfillmentMessage = fulfillmentMessage,
        additionalInfo = additionalInfo.toInteractorModel(),
        activityDetailsMetaData = activityDetailsMetadata?.toInteractorModel(),
        persistCtaButton = persistCtaButton,
        completedButtonCtaName = completedButtonCtaName,
        rewardFromSub = rewardFromSub,
    )

/**
 * Counts and amounts are copied as is. Only repeatUntilRewardAmountDisplay is renamed, to
 * repeatUntilRewardDisplay, and nothing is computed from completedCount or repeatCount here.
 */
fun PORepeatableActivityInfoResponse.toInteractorModel(): PORepeatableActivityInfoData =
    PORepeatableActivityInfoData(
        repeatCount = repeatCount,
        completedCount = completedCount,
        allCompletedDates = allCompletedDates,
        canRepeatNow = canRepeatNow,
        repeatUntilRewardAmount = repeatUntilRewardAmount,
        repeatUntilRewardDisplay = repeatUntilRewardAmountDisplay,
        rewardAmountEarnedDisplay = rewardAmountEarnedDisplay,
        rewardAmountEarned = rewardAmountEarned
    )

/**
 * Exhaustive one-to-one mapping without an else branch, so a new POCtaTypeResponse value must be
 * added here before the code compiles.
 */
fun POCtaTypeResponse.toInteractorModel(): POCtaTypeData = when (this) {
    POCtaTypeResponse.SSO_VENDOR_ID -> POCtaTypeData.SSO_VENDOR_ID
    POCtaTypeResponse.SSO -> POCtaTypeData.SSO
    POCtaTypeResponse.INTERNAL_DETAILS_PAGE -> POCtaTypeData.INTERNAL_DETAILS_PAGE
    POCtaTypeResponse.URL -> POCtaTypeData.URL
    POCtaTypeResponse.PHONE -> POCtaTypeData.PHONE
    POCtaTypeResponse.INTERNAL_LINK -> POCtaTypeData.INTERNAL_LINK
}

/**
 * Exhaustive one-to-one award media mapping. The when has no fallback, so each response value
 * needs its own branch.
 */
fun POAwardMediaResponse.toInteractorModel(): POAwardMediaData = when (this) {
    POAwardMediaResponse.POINTS -> POAwardMediaData.POINTS
    POAwardMediaResponse.BARE -> POAwardMediaData.BARE
    POAwardMediaResponse.DOLLARS -> POAwardMediaData.DOLLARS
    POAwardMediaResponse.COINS -> POAwardMediaData.COINS
    POAwardMediaResponse.PERCENT -> POAwardMediaData.PERCENT
}

/**
 * Each award type maps to the POAwardTypeData entry of the same name. Because there is no else
 * branch, adding a response type forces a matching entry here.
 */
fun POAwardTypeResponse.toInteractorModel(): POAwardTypeData = when (this) {
    POAwardTypeResponse.CLIENT_FULFILLED -> POAwardTypeData.CLIENT_FULFILLED
    POAwardTypeResponse.CLIENT_FULFILLED_HIA -> POAwardTypeData.CLIENT_FULFILLED_HIA
    POAwardTypeResponse.CLIENT_FULFILLED_HRA -> POAwardTypeData.CLIENT_FULFILLED_HRA
    POAwardTypeResponse.CLIENT_FULFILLED_HSA -> POAwardTypeData.CLIENT_FULFILLED_HSA
    POAwardTypeResponse.CLIENT_FULFILLED_GIFT_CARD -> POAwardTypeData.CLIENT_FULFILLED_GIFT_CARD
    POAwardTypeResponse.CLIENT_FULFILLED_REWARD -> POAwardTypeData.CLIENT_FULFILLED_REWARD
    POAwardTypeResponse.HRA -> POAwardTypeData.HRA
    POAwardTypeResponse.HIA -> POAwardTypeData.HIA
    POAwardTypeResponse.ACH -> POAwardTypeData.ACH
    POAwardTypeResponse.RALLY_GIFT_CARD -> POAwardTypeData.RALLY_GIFT_CARD
    POAwardTypeResponse.GIFT_CARD -> POAwardTypeData.GIFT_CARD
    POAwardTypeResponse.RALLY_COINS -> POAwardTypeData.RALLY_COINS
    POAwardTypeResponse.HSA -> POAwardTypeData.HSA
    POAwardTypeResponse.WIRE -> POAwardTypeData.WIRE
    POAwardTypeResponse.ACH_DEPOSIT -> POAwardTypeData.ACH_DEPOSIT
    POAwardTypeResponse.WALGREENS_REWARD -> POAwardTypeData.WALGREENS_REWARD
    POAwardTypeResponse.WELLNESS_ACCOUNT -> POAwardTypeData.WELLNESS_ACCOUNT
    POAwardTypeResponse.UCARD -> POAwardTypeData.UCARD
}

/**
 * One-to-one status mapping with no else branch; the data enum must keep an entry for each
 * response value listed.
 */
fun PORewardActivityStatusResponse.toInteractorModel(): PORewardActivityStatusData = when (this) {
    PORewardActivityStatusResponse.ALREADY_EARNED_ON_PREVIOUS_PLAN -> PORewardActivityStatusData.ALREADY_EARNED_ON_PREVIOUS_PLAN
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
    PORewardActivityStatusResponse.REVERSED_BUT_EARNED_COINS -> PORewardActivityStatusData.REVERSED_BUT_EARNED_COINS
}

// Orders the sections by the rank that sortHeaders gives each header, keeping that order in the result
fun <POHeader : POSectionHeader> Map<POHeader, List<POActivityData>>.sortSections(
    sortHeaders: (POSectionHeader) -> Int
): Map<POHeader, List<POActivityData>> = entries.sortedBy { sortHeaders(it.key) }.associate {
    // sortedBy is stable, so headers with the same rank, such as several ranked 100, keep the
    // map's original iteration order. associate builds an insertion-ordered map, so the sorted
    // order survives in the result. For example, with customSubHeaderSortOrder, Upcoming and
    // Available rank 5 and 1, so Available comes first.
    it.key to it.value
}

// Lower values come first; headers not listed go last
fun POSectionHeader.customSubHeaderSortOrder(): Int = when(this) {
    is POSectionHeader.Standard.Available -> 1
    is POSectionHeader.Standard.Gatekeeper -> 2
    is POSectionHeader.Standard.LockedByGatekeeper -> 3
    is POSectionHeader.Standard.PendingGatekeeper -> 4
    is POSectionHeader.Standard.Upcoming -> 5
    else -> 100
}

/**
 * Carousel ranking with Featured first. Any header not listed, such as PendingGatekeeper or
 * Upcoming, gets 100 and sorts after the listed ones, in its original relative order.
 */
fun POSectionHeader.carouselSortOrder(): Int = when(this) {
    is POSectionHeader.Featured -> 1
    is POSectionHeader.Standard.Gatekeeper -> 2
    is POSectionHeader.Standard.LockedByGatekeeper -> 3
    is POSectionHeader.Standard.Available -> 5
    is POSectionHeader.Standard.Bonus -> 6
    else -> 100
}

/**
 * Default tab ranking with Recommended first and Upcoming last among the named headers. Any other
 * header kind falls back to 100.
 */
fun POSectionHeader.allActivitiesDefaultTabsSortOrder(): Int = when(this) {
    is POSectionHeader.Recommended -> 1
    is POSectionHeader.Standard.Gatekeeper -> 2
    is POSectionHeader.Standard.LockedByGatekeeper -> 3
    is POSectionHeader.Standard.PendingGatekeeper -> 4
    is POSectionHeader.Standard.Available -> 5
    is POSectionHeader.Standard.Bonus -> 6
    is POSectionHeader.Standard.Upcoming -> 7
    else -> 100
}

/**
 * Detailed balance and award earning details are mapped only when present. The gift card and tax
 * values are copied without change.
 */
internal fun RewardEarningDetailsResponse.toInteractorModel(): RewardEarningDetailsData =
    RewardEarningDetailsData(
        haveAccessToGiftCardGallery = haveAccessToGiftCardGallery,
        giftCardBalance = giftCardBalance,
        detailedBalanceData = detailedBalance?.toInteractorModel(),
        awardEarningDetailsData = awardEarningDetails?.toInteractorModel(),
        taxRemainder = taxRemainder
    )

internal fun DetailedBalanceResponse.toInteractorModel(): DetailedBalanceData =
    DetailedBalanceData(
        availableToRedeem = availableToRedeem,
    )

/**
 * maxCap is renamed to maxAllowedAwardAmount. customCategories goes through the nullable Set
 * extension below, so a null set stays null. rewardCategoryGroups is mapped entry by entry only
 * when the list is present.
 */
internal fun PlanYearInfoResponse.toInteractorModel(): PlanYearInfoData =
    PlanYearInfoData(
        planId = planId,
        planName = planName,
        planStartDate = planStartDate,
        planEndDate = planEndDate,
        maxAllowedAwardAmount = maxCap,
        earnedAmount = earnedAmount,
        allocationType = allocationType,
        poAwardTypeData = awardType?.toInteractorModel(),
        awardMediaData = awardMedia?.toInteractorModel(),
        planTimeZone = planTimeZone,
        packageName = packageName,
        planCloseDate = planCloseDate,
        customCategoriesList = customCategories.toInteractorModel(),
        rewardCategoryGroupsList = rewardCategoryGroups?.map { it.toInteractorModel() }
    )

/**
 * The receiver itself is nullable: a null set returns null and an empty set returns an empty list.
 * The list follows the set's iteration order, and each entry keeps only category and description.
 */
internal fun Set<CustomCategoryResponse>?.toInteractorModel(): List<CustomCategory>? =
    this?.map {
        CustomCategory(category = it.category, description = it.description)
    }

/**
 * category is converted unconditionally, while mediaType and awardType are converted only when
 * present and land in rewardCategoryTypeData and rewardTypeData.
 */
internal fun RewardCategoryGroupResponse.toInteractorModel(): RewardCategoryGroupData =
    RewardCategoryGroupData(
        category = category.toInteractorModel(),
        total = total,
        rewardCategoryTypeData = mediaType?.toInteractorModel(),
        rewardTypeData = awardType?.toInteractorModel()
    )

/**
 * Exhaustive mapping of the three category types with no fallback branch.
 */
internal fun RewardCategoryTypeResponse.toInteractorModel(): RewardCategoryTypeData =
    when (this) {
        RewardCategoryTypeResponse.SECONDARY -> RewardCategoryTypeData.SECONDARY
        RewardCategoryTypeResponse.TERTIARY -> RewardCategoryTypeData.TERTIARY
        RewardCategoryTypeResponse.CUSTOM -> RewardCategoryTypeData.CUSTOM
    }

/**
 * startDateValidation is stored as startDate and alternative as nestedPartnerRewardsList. Reward
 * type, disclaimer, template data and alternative are converted only when present.
 */
internal fun AvailablePartnerRewardResponse.toInteractorModel(): AvailablePartnerRewardData =
    AvailablePartnerRewardData(
        id = id,
        rewardTypeData = rewardType?.toInteractorModel(),
        disclaimerData = disclaimerData?.toInteractorModel(),
        textBrightness = textBrightness,
        ctaType = ctaType,
        ctaValue = ctaValue,
        start = start,
        end = end,
        startDate = startDateValidation,
        templateData = templateData?.toInteractorModel(),
        nestedPartnerRewardsList = alternative?.toInteractorModel(),
        parentActivityId = parentActivityId
    )

/**
 * Exhaustive two-way mapping; a new RewardTypeResponse value will not compile until it is added
 * here.
 */
internal fun RewardTypeResponse.toInteractorModel(): RewardType =
    when (this) {
        RewardTypeResponse.CONFIGURED -> RewardType.CONFIGURED
        RewardTypeResponse.ENGINE -> RewardType.ENGINE
    }

/**
 * The attestation, when present, goes through the public AttestationResponse mapper below; the
 * other disclaimer fields are copied.
 */
internal fun DisclaimerResponse.toInteractorModel(): DisclaimerData =
    DisclaimerData(
        disclaimer = disclaimer,
        disclaimerUrl = disclaimerUrl,
        attestRequired = attestRequired,
        textBrightness = textBrightness,
        attestationData = attestation?.toInteractorModel()
    )

/**
 * Public, unlike most mappers in this file, so code outside this module can convert attestations
 * directly. externalURL is renamed to externalUrl; everything else is copied unchanged.
 */
fun AttestationResponse.toInteractorModel(): AttestationData =
    AttestationData(
        attestType = attestType,
        buttonLabel = buttonLabel,
        agreement = agreement,
        externalContent = externalContent,
        externalUrl = externalURL,
        submissionLabel = submissionLabel,
        disclaimer = disclaimer,
        confirmRequired = confirmRequired,
        confirmText = confirmText,
        dateLabel = dateLabel,
        dateErrorMessage = dateErrorMessage,
        rallyMiniSurveyContent = rallyMiniSurveyContent,
        rallyMiniSurveyId = rallyMiniSurveyId
    )

/**
 * Renames supplementMsg to suppMsg, heroBtnName to heroButtonName, ctaType to cta and poHeader to
 * poSectionHeader.
 */
internal fun DisplayStringCopyResponse.toInteractorModel(): DisplayStringCopyData =
    DisplayStringCopyData(
        suppMsg = supplementMsg,
        heroName = heroName,
        displayName = displayName,
        heroButtonName = heroBtnName,
        heroMsg = heroMsg,
        cta = ctaType,
        ctaValue = ctaValue,
        completionCopy = completionCopy,
        poSectionHeader = poHeader
    )

/**
 * An activity counts as an attestation activity as soon as attestType is non-null, whatever its
 * value, including an empty one.
 */
internal fun POActivityData.isActivityTypeAttest(): Boolean =
    activityInfo.attestation?.attestType != null

/**
 * Returns null unless confirmRequired is exactly true, so a null flag behaves like false.
 * Otherwise it picks one comma-separated entry of confirmText at random, so repeated calls on the
 * same data can return different texts.
 */
internal fun AttestationData.captchaTextOrNull(): String? {
    if (confirmRequired != true) {
        return null
    }

    // Empty pieces from leading, trailing or doubled commas are dropped: "alpha,,beta" gives two
    // candidates. A null confirmText returns null here.
    val captchaTexts = confirmText?.split(",")?.filter {
        it.isNotEmpty()
    } ?: return null
    // This guard is needed because Random.nextInt(0) throws IllegalArgumentException. An input
    // made only of commas reaches this point with an empty list.
    if (captchaTexts.isEmpty()) {
        return null
    }
    // nextInt(size) yields an index from 0 to size minus 1. With two candidates, index 0 or 1 is
    // chosen with equal chance, so getOrNull always finds an entry.
    val captchaText = captchaTexts.getOrNull(Random.nextInt(captchaTexts.size))
    // Whitespace-only pieces survive the isNotEmpty filter. If one is chosen, the result is null,
    // so a text such as "alpha, " gives null about half the time.
    return captchaText.takeIf { !it.isNullOrBlank() }
}

/**
 * Copies the recommendation weight and categories with no conversion.
 */
internal fun AdditionalInfoResponse.toInteractorModel(): AdditionalInfo =
    AdditionalInfo(
        recommendationWeight = recommendationWeight,
        categories = categories
    )

/**
 * benefitsOfTheActivity becomes benefitsOfActivity; the CTA data is converted only when present.
 */
internal fun ActivityDetailsMetadataResponse.toInteractorModel(): ActivityDetailsMetadata =
    ActivityDetailsMetadata(
        displayCategory = displayCategory,
        whatYouNeedToDo = whatYouNeedToDo,
        benefitsOfActivity = benefitsOfTheActivity,
        activityDetailsCtaData = activityDetailsCtaData?.toInteractorModel()
    )

/**
 * Primary and secondary CTAs are converted independently, so either one can be null while the
 * other is set.
 */
internal fun ActivityDetailsCtaDataResponse.toInteractorModel(): ActivityDetailsCtaData =
    ActivityDetailsCtaData(
        primaryCtaData = primaryCtaData?.toInteractorModel(),
        secondaryCtaData = secondaryCtaData?.toInteractorModel()
    )

/**
 * The CTA type goes through POCtaTypeData.parse instead of the POCtaTypeResponse enum mapper
 * above; the other fields are copied.
 */
internal fun CallToActionDataResponse.toInteractorModel(): CallToActionData =
    CallToActionData(
        ctaType = POCtaTypeData.parse(ctaType),
        ctaValue = ctaValue,
        ctaDisplay = ctaDisplay,
        completedButtonCtaName = completedButtonCtaName,
        persistCtaButton = persistCtaButton
    )

/**
 * Renames isEnrolled to enrolled, modalSubline to modalSubHeadline, tAndC to tandc and
 * rewardsContentId to contentId.
 */
internal fun EnrollmentUIStatusResponse.toInteractorModel(): EnrollmentUIStatusData =
    EnrollmentUIStatusData(
        enrolled = isEnrolled,
        modalHeader = modalHeader,
        modalHeadline = modalHeadline,
        modalSubHeadline = modalSubline,
        modalUnderIconCopy1 = modalUnderIconCopy1,
        modalUnderIconCopy2 = modalUnderIconCopy2,
        description = description,
        tandc = tAndC,
        contentId = rewardsContentId,
        planId = planId
    )

/**
 * The amount and the content are built independently. contentType affects only the content, while
 * electedReward and the two flags affect only the amount. A null balance or content gives a null
 * amount or content in the result.
 */
internal fun RewardsBalanceDataResponse.toInteractorModel(
    contentType: PORewardsBalanceContentType,
    electedReward: ClientConfigDetailData?,
    showBalance: Boolean,
    useTotalUCardBalance: Boolean
): PORewardsBalanceData.Data =
    PORewardsBalanceData.Data(
        amount = balance?.toInteractorModel(
            electedReward = electedReward,
            showBalance = showBalance,
            useTotalUCardBalance = useTotalUCardBalance
        ),
        content = content?.toInteractorModel(contentType)
    )

/**
 * Looks up a display name for the current election. Returns null for a null or blank election, for
 * a null electedReward or rewardTypeDisplays, or when no display matches.
 */
private fun getCurrentElectionName(currentElection: String?, electedReward: ClientConfigDetailData?): String? {
    if (currentElection.isNullOrBlank()) {
        return null
    }

    // The first display whose rewardType.value equals currentElection wins. For example, with
    // displays for "A" and "B" and currentElection "B", the second display's displayName is
    // returned. The match is case-sensitive.
    val currentElectionId = electedReward?.rewardTypeDisplays?.firstOrNull { it.rewardType.value == currentElection } ?: return null

    return currentElectionId.displayName
}

/**
 * useTotalUCardBalance decides which value becomes amountAvailableForGiftCards:
 * totalUCardRewardsBalance when true, amountAvailable otherwise. The election description and
 * change-reward label come from electedReward.poSection and are null when either is absent.
 * showBalance is stored as given.
 */
internal fun RewardsBalanceAmountResponse.toInteractorModel(
    electedReward: ClientConfigDetailData?,
    showBalance: Boolean,
    useTotalUCardBalance: Boolean
): RewardsBalanceAmountData =
    RewardsBalanceAmountData(
        amount = amount,
        amountAvailableForGiftCards = if(useTotalUCardBalance) totalUCardRewardsBalance else amountAvailable,
        uCardLastFourDigits = uCardLastFourDigits,
        giftCardInfoData = this.giftCardInfo?.toInteractorModel(),
        earnedPending = earnedPending,
        currentElection = currentElection,
        currentElectionName = getCurrentElectionName(currentElection, electedReward),
        currentElectionDescription = electedReward?.poSection?.currentElectedDesc,
        changeRewardCtaLabel = electedReward?.poSection?.changeRewardCtaLabel,
        showBalance = showBalance,
    )

/**
 * Only the activation date is carried over from the gift card info.
 */
internal fun IncommGiftCardInfoResponse.toInteractorModel(): IncommGiftCardInfoData =
    IncommGiftCardInfoData(
        activationDate = activationDate,
    )

/**
 * Maps each balance content type to its redemption CTA target. RELOADABLE maps to NONE, while
 * RELOADABLE_NOT_ORDERED maps to ordering a card. With no else branch, each content type needs an
 * entry.
 */
private fun PORewardsBalanceContentType.getRedemptionCtaUrl() = when (this) {
    PORewardsBalanceContentType.GIFT_CARD -> RewardsBalanceCtaUrl.GIFT_CARD_MARKETPLACE
    PORewardsBalanceContentType.RELOADABLE -> RewardsBalanceCtaUrl.NONE
    PORewardsBalanceContentType.U_CARD -> RewardsBalanceCtaUrl.U_CARD_HUB
    PORewardsBalanceContentType.CHOICE -> RewardsBalanceCtaUrl.CHOICE_MARKETPLACE
    PORewardsBalanceContentType.RELOADABLE_NOT_ORDERED -> RewardsBalanceCtaUrl.ORDER_RELOADABLE_CARD
}

/**
 * redemptionCtaUrl comes only from the contentType argument and not from the response. The
 * remaining fields are copied, with balanceImage becoming image and cardActivityInfo becoming
 * cardInfo.
 */
internal fun RewardsBalanceContentResponse.toInteractorModel(contentType: PORewardsBalanceContentType): RewardsBalanceContentData =
    RewardsBalanceContentData(
        redemptionCtaUrl = contentType.getRedemptionCtaUrl(),
        ctaCopyHasBalance = redemptionCtaCopyHasBalance,
        ctaCopyHasNoBalance = redemptionCtaCopyHasNoBalance,
        image = balanceImage,
        header = balanceHeader,
        cardInfo = cardActivityInfo,
        pendingCardInfo = pendingCardInfo,
    )

/**
 * Gets the name to display for the reward included in the item, which may
 * be defined either in the item itself or in the nested reward.
 */
internal fun AvailablePartnerRewardData.getRewardText(
    compareTemplateWithChild: AvailablePartnerRewardData?
) = if (
    templateData?.displayName != null
    && templateData.rewardValue != 0
) {
    // This item's own name is used only when it is non-null and rewardValue is not 0. For example,
    // displayName "A" with rewardValue 5 gives "A" whatever the child holds.
    templateData.displayName
} else {
    // Otherwise the child's name is used first, with this item's own name as the fallback. With
    // own "A" at rewardValue 0 and child "B", the result is "B"; with no child name, it is "A". It
    // is null when neither name exists.
    compareTemplateWithChild?.templateData?.displayName
        ?: templateData?.displayName
}
