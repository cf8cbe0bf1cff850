package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCtaTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardActivityStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.AVAILABLE
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.BONUS
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.COMPLETED
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.EXPIRED
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.GATEKEEPER
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.LOCKED_BY_GATEKEEPER
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.PENDING_GATEKEEPER
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection.UPCOMING
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItem
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivitySectionDescriptionItem
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivitySectionHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.SectionActivityContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.SectionHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.SubActivityKOfNItem
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Converts the list of [ActivityContent] to a list of [Item] for view
 *
 * Adds the [SubActivityKOfNItem] if the activity has sub-activities
 */
internal fun List<ActivityContent>.asListItems(
    onViewDetailsClicked: (POActivityData, String) -> Unit,
): List<Item> {
    return buildList {
        this@asListItems.forEach { activityContent ->
            when (activityContent) {
                is SectionHeaderContent -> {
                    activityContent.asItems().forEach {
                        add(it)
                    }
                }

                is SectionActivityContent -> {
                    add(activityContent.asItem(onViewDetailsClicked))

                    // Sub-activity rows are added right after their parent, so each group stays
                    // together in the list.
                    activityContent.getSubActivityItems(onViewDetailsClicked).forEach {
                        add(it)
                    }
                }
            }
        }
    }
}

/**
 * Converts a [SectionActivityContent] to an [Item] for view
 */
fun SectionActivityContent.asItem(
    onViewDetailsClicked: (POActivityData, String) -> Unit,
): ActivityItem = ActivityItem(this, onViewDetailsClicked)

/**
 * Get the activity background drawable
 */
internal fun SectionActivityContent.getActivityBackground(): Int =
    when (this.activityData.subActivities.isEmpty()) {
        // An activity without sub-activities gets the solo card background. Any sub-activities
        // give it the top-shaped background.
        true -> R.drawable.bg_po_card_solo
        false -> R.drawable.bg_po_card_top
    }

/**
 * Get the activity status icon drawable
 */
internal fun SectionActivityContent.getActivityStatusIcon(): Int =
    when (this.section) {
        LOCKED_BY_GATEKEEPER -> R.drawable.ic_private_challenge_gray
        PENDING_GATEKEEPER -> R.drawable.ic_private_challenge_gray
        // A completed activity whose transaction is still pending shows the in-progress icon
        // rather than the completed one.
        COMPLETED -> {
            when (this.activityData.activityInfo.fulfillmentStatus) {
                PORewardActivityStatusData.PENDING_TRANSACTION -> R.drawable.ic_status_in_progress
                else -> R.drawable.ic_status_completed
            }
        }

        // There is no else branch, so a new section must be added here or this when stops
        // compiling.
        UPCOMING,
        EXPIRED,
        AVAILABLE,
        GATEKEEPER,
        BONUS,
        -> R.drawable.ic_status_not_started
    }

/**
 * Get the text description of the activity status icon
 */
internal fun SectionActivityContent.getActivityHeaderDescription(resources: Resources): String =
    resources.getString(
        when (this.section) {
            LOCKED_BY_GATEKEEPER -> R.string.gatekept_activity
            PENDING_GATEKEEPER -> R.string.green_timer
            // A pending transaction reuses the green_timer text, as PENDING_GATEKEEPER does.
            COMPLETED -> {
                when (this.activityData.activityInfo.fulfillmentStatus) {
                    PORewardActivityStatusData.PENDING_TRANSACTION -> R.string.green_timer
                    else -> R.string.completed_activity
                }
            }

            // This branch is kept exhaustive in the same way as the icon mapping.
            UPCOMING,
            EXPIRED,
            AVAILABLE,
            GATEKEEPER,
            BONUS,
            -> R.string.incomplete_activity
        },
        this.activityData.title,
    )

/**
 * Determines if the "View Details" CTA button should be visible
 *
 * Will hide the details button for the following:
 *  - Upcoming activities
 *  - Activities that have sub-activities
 *
 * Will show the details button for the following:
 *  - Device check-ins
 *  - Activities with a supported attestation type, joined data or a supported CTA type,
 *    unless they are completed, expired or pending a gatekeeper
 */
internal fun SectionActivityContent.isViewDetailsCtaVisible(): Boolean =
    when (section) {
        UPCOMING -> false
        // In these states attestation, joined data and CTA type are ignored.
        COMPLETED, EXPIRED, PENDING_GATEKEEPER -> {
            // only showing the CTA for a device check-in without sub-activities
            (this.activityData.subActivities.isEmpty() &&
                    this.activityData.activityInfo.activityType == "DeviceCheckIn")
        }

        else -> {
            when {
                // Checked first, so a parent with sub-activities hides the CTA even when it is a
                // device check-in or has a supported CTA type.
                this.activityData.subActivities.isNotEmpty() -> false
                this.activityData.activityInfo.activityType == "DeviceCheckIn" -> true
                // A null attestation gives a null attestType, which is not in the list, so the
                // check falls through to the next branch.
                this.activityData.activityInfo.attestation?.attestType in listOf(
                    "VerifyWithDate",
                    "Verify",
                    "ProofUpload",
                    "Video",
                    "Content",
                    "ExternalContent",
                    "ExternalURL",
                    "RallyMiniSurvey",
                ) -> true

                // Joined data alone shows the CTA, whatever the CTA type.
                activityData.joinedData != null -> true
                this.activityData.ctaType == POCtaTypeData.INTERNAL_LINK ||
                        this.activityData.ctaType == POCtaTypeData.PHONE ||
                        this.activityData.ctaType == POCtaTypeData.INTERNAL_DETAILS_PAGE ||
                        this.activityData.ctaType == POCtaTypeData.SSO_VENDOR_ID ||
                        this.activityData.ctaType == POCtaTypeData.SSO -> true

                else -> false
            }
        }
    }

/**
 * Get the activity date string
 */
internal fun SectionActivityContent.getActivityDateString(
    resources: Resources,
    activityDateFormatter: DateTimeFormatter,
): String {
    val data = this.activityData
    return when (section) {
        // Upcoming activities show their start date. Every other state except completed shows the
        // end date.
        UPCOMING -> resources.getString(
            R.string.po_activity_available_on,
            data.startDate.format(activityDateFormatter),
        )

        EXPIRED -> resources.getString(
            R.string.po_activity_expired,
            data.endDate.format(activityDateFormatter),
        )

        COMPLETED -> {
            // Repeat completion dates take precedence over completedDate. An empty
            // allCompletedDates gives an empty string rather than null, so completedDate is used
            // only when repeatInfo or its date list is null.
            val latestDateFormatted = data.repeatInfo?.allCompletedDates?.getLatestDateFormatted(
                activityDateFormatter,
            ) ?: data.completedDate?.format(activityDateFormatter)
            ?: ""
            resources.getString(
                R.string.po_activity_completed,
                latestDateFormatted,
            )
        }

        AVAILABLE,
        GATEKEEPER,
        LOCKED_BY_GATEKEEPER,
        PENDING_GATEKEEPER,
        BONUS,
        -> resources.getString(
            R.string.po_activity_ends,
            data.endDate.format(activityDateFormatter),
        )
    }
}

/**
 * Get all of the sub-activities of a [SectionActivityContent] as items
 *
 * Returns an empty list if the activity is not a K of N
 */
fun SectionActivityContent.getSubActivityItems(
    onViewDetailsClicked: (POActivityData, String) -> Unit,
): List<Item> =
    when (this.activityData.isAnyKOfN() || this.activityData.isAllKOfN()) {
        // The index is the sub-activity's position in subActivities. Activities that are not K of
        // N add no child rows, even when they have sub-activities.
        true -> this.activityData.subActivities.mapIndexed { index, subActivity ->
            SubActivityKOfNItem(
                subActivity,
                this,
                index,
                onViewDetailsClicked,
            )
        }

        else -> emptyList()
    }

/**
 * Maps a [SectionHeaderContent] to one or two [Item]s depending on if there is a description present
 */
fun SectionHeaderContent.asItems(): List<Item> =
    buildList {
        add(ActivitySectionHeaderItem(this@asItems.title))
        // A null or blank description adds no row, so a header yields one or two items.
        if (!this@asItems.description.isNullOrBlank()) {
            add(ActivitySectionDescriptionItem(this@asItems.description))
        }
    }

/**
 * Formats the latest of the dates in GMT, or returns an empty string if there are none
 */
fun List<LocalDateTime>.getLatestDateFormatted(
    dateFormat: DateTimeFormatter,
): String = maxOrNull()
    ?.format(dateFormat.withZone(ZoneId.of("GMT"))) ?: ""
