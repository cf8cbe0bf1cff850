/*
 * Converts network response models for step-tracking activities, memberships, check-ins and
 * program overviews into interactor models, and adds two year-boundary helpers for LocalDate. Most
 * converters copy fields one to one and call the other converters here for nested parts. Examples
 * are the activity converter calling the level, eligibility, overview and calendar converters, and
 * the member-status converter calling the monthly-status and level converters. Nullable nested
 * values stay null rather than being defaulted, except in the program-overview converter, which
 * turns missing repeat counts into 0.
 */
package com.calrovo.galvovan.stride.interactor.ext

import com.calrovo.galvovan.network.challenges.model.CheckInMilestoneCompletedResponse
import com.calrovo.galvovan.network.challenges.model.CheckInMilestoneProgressResponse
import com.calrovo.galvovan.network.rewards.model.POActivityResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityCheckinResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityLevelCopyResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityLevelResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityMemberStatusResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityMembershipResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityOverviewResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivitySuccessCriteriaResponse
import com.calrovo.galvovan.rewards.network.model.StrideCalendarDetailsResponse
import com.calrovo.galvovan.rewards.network.model.StrideEligibilityResponse
import com.calrovo.galvovan.rewards.network.model.StrideIcon
import com.calrovo.galvovan.rewards.network.model.StrideMonthlyStatusResponse
import com.calrovo.galvovan.rewards.network.model.StrideProgramActivityMappingResponse
import com.calrovo.galvovan.stride.interactor.StrideInteractorImpl
import com.calrovo.galvovan.stride.interactor.model.LevelCopyData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityCheckinData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityLevelData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMemberStatusData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMembershipData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityOverviewData
import com.calrovo.galvovan.stride.interactor.model.StrideActivitySuccessCriteriaData
import com.calrovo.galvovan.stride.interactor.model.StrideCalendarDetailsData
import com.calrovo.galvovan.stride.interactor.model.StrideCalendarPageData
import com.calrovo.galvovan.stride.interactor.model.StrideCheckIn
import com.calrovo.galvovan.stride.interactor.model.StrideCheckInMilestoneCompletedData
import com.calrovo.galvovan.stride.interactor.model.StrideCheckInMilestoneProgressData
import com.calrovo.galvovan.stride.interactor.model.StrideCoinConfigData
import com.calrovo.galvovan.stride.interactor.model.StrideEligibilityData
import com.calrovo.galvovan.stride.interactor.model.StrideGoalRowData
import com.calrovo.galvovan.stride.interactor.model.StrideIconData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewDetailData

import java.math.BigDecimal
import java.time.LocalDate
import java.time.Month

import kotlin.ranges.ClosedRange

/**
 * Only the first mapping in the list is converted and any further entries are ignored. An empty
 * list yields null. A null coinConfig stays null rather than becoming an empty list, so callers
 * must tell "no config" apart from "empty config".
 */
fun List<StrideProgramActivityMappingResponse>.toInteractorModel(): StrideActivityMapData? {
    // dashProgramId is exposed as programId.
    return this.firstOrNull()?.let { mapping ->
        StrideActivityMapData(
            programId = mapping.dashProgramId,
            coinConfig = mapping.coinConfig?.map { coinConfig ->
                StrideCoinConfigData(
                    level = coinConfig.level,
                    coinAllocation = coinConfig.coinAllocation
                )
            }
        )
    }
}

/**
 * Each level is converted twice: once into full level data and once into a flattened goal row that
 * lifts the level copy's name and icons to the top. Both lists keep the response's level order, so
 * index i in levels and goalRowData refer to the same level. dashActivityId is exposed as
 * strideActivityId.
 */
fun StrideActivityResponse.toInteractorModel() = StrideActivityData(
    strideActivityId = dashActivityId,
    title = title,
    subtitle = subtitle,
    rewardsActivityType = rewardsActivityType,
    start = start,
    end = end,
    levels = levels.map { level -> level.toInteractorModel() },
    successCriteria = successCriteria.toInteractorModel(),
    eligibility = eligibility.map { eligibility -> eligibility.toInteractorModel() },
    activityOverviewData = activityOverview.toInteractorModel(),
    calendarDetailsData = calendarDetails.toInteractorModel(),
    goalRowData = levels.map { level ->
        StrideGoalRowData(
            levelAmount = level.levelAmount, levelName = level.levelName, levelCopyName = level.levelCopy.name,
            levelIconUrl = level.levelCopy.icon, grayIconUrl = level.levelCopy.grayIcon
        )
    }
)

/**
 * Plain field-for-field copy of the calendar header, icons and the two encouragement texts.
 */
fun StrideCalendarDetailsResponse.toInteractorModel() = StrideCalendarDetailsData(
    header = header, syncIcon = syncIcon, deviceIcon = deviceIcon, actionIcon = actionIcon,
    noActivityEncouragement = noActivityEncouragement, activityEncouragement = activityEncouragement
)

/**
 * The single activityIcon and every entry of icons and setupIcons go through the private
 * StrideIcon converter below. List order is preserved.
 */
fun StrideActivityOverviewResponse.toInteractorModel() = StrideActivityOverviewData(
    header = header,
    ctaText = ctaText,
    activityIcon = activityIcon.toInteractorModel(),
    icons = icons.map { icon -> icon.toInteractorModel() },
    setupIcons = setupIcons.map { icon -> icon.toInteractorModel() },
    setupTitle = setupTitle,
    levelSelectionTitle = levelSelectionTitle,
    levelSelectionDescription = levelSelectionDescription
)

/**
 * Private because it is only reached through the overview converter above.
 */
private fun StrideIcon.toInteractorModel() = StrideIconData(
    iconImage = iconImage,
    imageTitle = imageTitle,
    iconDescription = iconDescription
)

/**
 * Plain field-for-field copy of the eligibility attributes.
 */
fun StrideEligibilityResponse.toInteractorModel() = StrideEligibilityData(
    partner = partner,
    lineOfBusiness = lineOfBusiness,
    membershipCategory = membershipCategory,
    affiliation = affiliation,
    client = client
)

fun StrideActivitySuccessCriteriaResponse.toInteractorModel() = StrideActivitySuccessCriteriaData(
    times = times,
    interval = interval
)

/**
 * The nested levelCopy is converted by the private converter below. The member-status and
 * membership converters reuse this function for their level fields.
 */
fun StrideActivityLevelResponse.toInteractorModel() = StrideActivityLevelData(
    levelName = levelName,
    levelAmount = levelAmount,
    levelUnit = levelUnit,
    levelPeriod = levelPeriod,
    levelCopy = levelCopy.toInteractorModel()
)

/**
 * Renames the copy fields: name becomes levelCopyName and icon becomes levelIconUrl.
 */
private fun StrideActivityLevelCopyResponse.toInteractorModel() = LevelCopyData(
    levelCopyName = name,
    levelIconUrl = icon,
    grayIcon = grayIcon
)

/**
 * Builds one calendar page for a month. maxSteps is taken from the month's level target, not from
 * the days' totals. firstDayOfMonth carries the month and year because each check-in keeps only a
 * day number.
 */
fun StrideMonthlyStatusResponse.toInteractorModel(): StrideCalendarPageData {
    return StrideCalendarPageData(
        firstDayOfMonth = monthDate,
        monthTotal = monthTotal,
        dailyCompletions = dailyCompletions,
        milestoneCompletions = milestoneCompletions,
        maxSteps = monthLevel.levelAmount,
        checkIns = days.map {
            // The date string is parsed with the interactor's shared formatter, so a string in any
            // other format makes LocalDate.parse throw DateTimeParseException. Only dayOfMonth is
            // kept. dayTotal is narrowed to Int with toInt().
            StrideCheckIn(
                dayOfMonth = LocalDate.parse(it.date, StrideInteractorImpl.DATE_TIME_FORMATTER).dayOfMonth,
                steps = it.dayTotal.toInt()
            )
        }
    )
}

/**
 * activityName is not in the response and must be supplied by the caller, defaulting to null. Each
 * month is converted into a calendar page, and upcomingLevel is converted only when present,
 * otherwise it stays null.
 */
fun StrideActivityMemberStatusResponse.toInteractorModel(
    currentYearInterval: ClosedRange<LocalDate>,
    activityName: String? = null
) = StrideActivityMemberStatusData(
    rallyId = rallyId,
    activityName = activityName,
    dashActivityId = dashActivityId,
    membershipId = membershipId,
    currentLevel = currentLevel.toInteractorModel(),
    dailyCompleted = totalDailyCompletions,
    milestonesCompleted = totalMilestoneCompletions,
    lastSyncTime = lastSync,
    months = months.map { monthlyStatusResponse -> monthlyStatusResponse.toInteractorModel() },
    rangeTotal = rangeTotal,
    upcomingLevel = upcomingLevel?.let { it.toInteractorModel() },
    effectiveDate = effectiveDate
)

/**
 * The level is converted with the level converter, and the other fields are copied unchanged.
 */
fun StrideActivityMembershipResponse.toInteractorModel(): StrideActivityMembershipData = StrideActivityMembershipData(
    rallyId = rallyId,
    dashActivityId = dashActivityId,
    trackingInstanceId = trackingInstanceId,
    startDate = startDate,
    endDate = endDate,
    level = level.toInteractorModel(),
    rewardActivityType = rewardActivityType,
    status = status,
    id = id
)

/**
 * correlationId is not part of the response: the caller passes it in and it is attached to the
 * result unchanged. Completed milestones and milestone progress are converted element by element,
 * keeping order.
 */
fun StrideActivityCheckinResponse.toInteractorModel(correlationId: String): StrideActivityCheckinData {
    return StrideActivityCheckinData(
        rallyId = rallyId,
        dashActivityId = dashActivityId,
        membershipId = membershipId,
        checkedInAmount = checkedInAmount,
        currentDayTotal = currentDayTotal,
        overallTotal = overallTotal,
        milestonesCompleted = milestonesCompleted.map { it.toInteractorModel() },
        milestoneProgress = milestoneProgress.map { it.toInteractorModel() },
        correlationId = correlationId
    )
}

/**
 * Plain copy of a completed milestone's identifiers, name, type, completion date and amounts.
 */
fun CheckInMilestoneCompletedResponse.toInteractorModel(): StrideCheckInMilestoneCompletedData {
    return StrideCheckInMilestoneCompletedData(
        trackingId = trackingId,
        externalId = externalId,
        rallyId = rallyId,
        clientId = clientId,
        milestoneName = milestoneName,
        milestoneType = milestoneType,
        completionDate = completionDate,
        milestoneAmount = milestoneAmount,
        amount = amount
    )
}

/**
 * Plain copy of a milestone's progress date and amounts.
 */
fun CheckInMilestoneProgressResponse.toInteractorModel(): StrideCheckInMilestoneProgressData {
    return StrideCheckInMilestoneProgressData(
        milestoneName = milestoneName,
        progressDate = progressDate,
        progressAmount = progressAmount,
        milestoneAmount = milestoneAmount
    )
}

/**
 * Keeps the year and resets to January 1. For example, any date in year Y gives January 1 of Y.
 */
fun LocalDate.startOfYear(): LocalDate = LocalDate.of(year, Month.JANUARY, 1)

/**
 * Keeps the year and moves to December 31. Together with startOfYear this gives both ends of an
 * inclusive ClosedRange covering one calendar year.
 */
fun LocalDate.endOfYear(): LocalDate = LocalDate.of(year, Month.DECEMBER, 31)

/**
 * This overload takes no arguments and yields only the reward, description and end date. The
 * overload below builds the fuller overview.
 */
fun POActivityResponse.toInteractorModel() = StrideProgramOverviewDetailData(
    reward = reward,
    description = description,
    endDate = endDate
)

/**
 * When repeatInfo is null, all three counts become 0. timesCompletedForCurrentYear counts the
 * completed dates whose local date lies in currentYearInterval, with both ends inclusive under in.
 * For example, three completed dates of which two fall inside the interval gives 2. The reward is
 * exposed as stepsMonthlyReward, and the gift card balance comes from the caller.
 */
fun POActivityResponse.toInteractorModel(gcBalance: BigDecimal, currentYearInterval: ClosedRange<LocalDate>) = StrideProgramOverviewData(
    stepsMonthlyReward = reward,
    maxRepeats = repeatInfo?.repeatCount ?: 0,
    timesCompleted = repeatInfo?.completedCount ?: 0,
    timesCompletedForCurrentYear = repeatInfo?.allCompletedDates?.count { completedAt ->
        completedAt.toLocalDate() in currentYearInterval
    } ?: 0,
    giftCardBalance = gcBalance
)
