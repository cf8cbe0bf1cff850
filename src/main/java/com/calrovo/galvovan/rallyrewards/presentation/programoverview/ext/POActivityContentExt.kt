/*
 * Extension functions that turn program-overview activity data into values the UI shows: carousel
 * items that wrap item content with a shared height callback, a navigation target chosen from the
 * activity type string, localized date lines chosen by activity state, and string resources for
 * icon content descriptions. Most date text uses toMonthDateFullYear. The exception is a completed
 * repeating activity, whose latest completion date is formatted with an explicit MM/dd/yyyy
 * pattern. None of the functions hold state between calls.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.calrovo.galvovan.common.ext.toMonthDateFullYear
import com.calrovo.galvovan.common.model.RallyIconName
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityPendingGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityTypeAttest
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityUpcoming
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityParentIdData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoCarouselActivityItem
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Keeps the input order and gives every carousel item the same height callback; an empty list
 * yields an empty list.
 */
fun List<PoActivityItemContent>.asCarouselActivityListItems(
    adjustViewPagerHeight: (ViewGroup) -> Unit
): List<PoCarouselActivityItem> = map { item -> item.asItem(adjustViewPagerHeight) }

fun POActivityData.getItemNavigationData(parentIdData: POActivityParentIdData?): ActivityItemNavData {
    // Routing depends on the exact type string, so any unrecognized or differently spelled type
    // falls through to the generic Other target.
    return when (activityInfo.activityType) {
        "DeviceCheckIn" ->
            when {
                // A DeviceCheckIn that has sub-activities goes to the same Other target as the
                // fallback branch, carrying the parent ids and status, instead of the
                // device-specific screen.
                subActivities.isNotEmpty() -> {
                    ActivityItemNavData.Other(
                        parentIdData = parentIdData,
                        activityId = id,
                        isActivityTypeAttest = isActivityTypeAttest(),
                        configId = this.activityInfo.configId,
                        startDate = startDate,
                        status = this.status?.name
                    )
                }
                else -> {
                    // The plain device screen gets only the id and the start date as its
                    // toString() text, not the date object.
                    ActivityItemNavData.DeviceCheckIn(
                        activityId = id,
                        startDate = startDate.toString()
                    )
                }
            }
        "GymCheckIn" -> ActivityItemNavData.GymCheckIn(
            configId = activityInfo.configId
        )
        else -> {
            ActivityItemNavData.Other(
                parentIdData = parentIdData,
                activityId = id,
                isActivityTypeAttest = isActivityTypeAttest(),
                configId = this.activityInfo.configId,
                startDate = startDate,
                status = this.status?.name
            )
        }
    }
}

fun PoActivityItemContent.asItem(adjustViewPagerHeight: (ViewGroup) -> Unit): PoCarouselActivityItem {
    return PoCarouselActivityItem(
        content = this,
        adjustViewPagerHeight = adjustViewPagerHeight
    )
}

/**
 * When repeatInfo exists, the "last completed" text uses the final entry of allCompletedDates by
 * list position, not the latest value. The elvis fallback to completedDate runs only when
 * repeatInfo is null, because getString itself returns a non-null string.
 */
fun POActivityData.getCompletedDateText(resources: Resources): String =
    repeatInfo?.let {
        resources.getString(R.string.last_completed_x, it.allCompletedDates?.lastOrNull()?.toMonthDateFullYear())
    } ?: resources.getString(R.string.completed_x, completedDate?.toMonthDateFullYear())

fun POActivityData.getActivityDateString(resources: Resources): String =
    when {
        // Either the isUpcoming flag or the computed upcoming check is enough to show the start
        // date.
        isUpcoming || isActivityUpcoming() -> {
            resources.getString(R.string.po_activity_starts, startDate.toMonthDateFullYear())
        }
        isActivityExpired() -> {
            resources.getString(R.string.po_activity_expired, endDate.toMonthDateFullYear())
        }
        // For completed, completed but pending gatekeeper approval
        isActivityPendingGatekeeper() ||
                (isActivityComplete()) -> {
            // This takes the maximum of the repeat dates, so for [t1, t3, t2] it shows t3. An
            // empty repeat list gives "" rather than null, which skips the completedDate fallback.
            // The final "" applies only when both sources are absent.
            val latestDateFormatted =
                repeatInfo?.allCompletedDates
                    ?.getLatestDateFormatted(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                    ?: completedDate?.toMonthDateFullYear() ?: ""

            resources.getString(R.string.po_activity_completed, latestDateFormatted)
        }
        // Activity in progress
        else -> {
            // Any state not matched above counts as in progress and shows the end date.
            resources.getString(R.string.po_activity_ends, endDate.toMonthDateFullYear())
        }
    }

/**
 * Returns the formatted latest date, or "" for an empty list.
 */
fun List<LocalDateTime>.getLatestDateFormatted(dateFormat: DateTimeFormatter): String =
    this.maxOrNull()
        ?.format(dateFormat.withZone(ZoneId.of("GMT"))) ?: ""

@StringRes
fun RallyIconName.getContentDescription(): Int =
    when (this) {
        RallyIconName.SCREENING -> R.string.activity_content_description_screening
        RallyIconName.SURVEY -> R.string.activity_content_description_survey
        RallyIconName.CHALLENGES -> R.string.activity_content_description_challenges
        RallyIconName.HEALTH_TARGET -> R.string.activity_content_description_health_target
        RallyIconName.NO_SMOKING -> R.string.activity_content_description_no_smoking
        RallyIconName.MATERNITY -> R.string.activity_content_description_maternity
        RallyIconName.GENERIC_NUTRITION -> R.string.activity_content_description_generic_nutrition
        RallyIconName.GENERIC_FITNESS -> R.string.activity_content_description_generic_fitness
        RallyIconName.FITNESS_REIMBURSEMENT -> R.string.activity_content_description_fitness
        RallyIconName.HEALTH_COST_ESTIMATE -> R.string.activity_content_description_estimate
        RallyIconName.MISSIONS -> R.string.activity_content_description_missions
        RallyIconName.COACHING -> R.string.activity_content_description_coaching
        RallyIconName.DISEASE_MANAGEMENT -> R.string.activity_content_description_disease_management
        RallyIconName.ACHIEVED_MAX -> R.string.activity_content_description_achieved_max
        RallyIconName.VACCINE -> R.string.activity_content_description_vaccine
        RallyIconName.FAMILY_WELLNESS -> R.string.activity_content_description_family_wellness
        RallyIconName.MENTAL_HEALTH -> R.string.activity_content_description_mental_health
        RallyIconName.MEDITATION -> R.string.activity_content_description_meditation
        RallyIconName.VIRTUAL_VISITS -> R.string.activity_content_description_virtual_visits
        RallyIconName.QUIZ -> R.string.activity_content_description_quiz
        RallyIconName.BACK_PAIN -> R.string.activity_content_description_back_pain
        RallyIconName.SLEEP_HEALTH -> R.string.activity_content_description_sleep_health
        else -> R.string.activity_content_description_icon
    }
