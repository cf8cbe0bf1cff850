/*
 * Turns program-overview sections and their activities into the flat list of display items, and
 * supplies the labels and layout choices used to render each sub-activity. Section titles come
 * from template custom headers when present, otherwise from string resources. Sub-activity
 * rendering decisions (connector line, card background, completion, detail button, date text) each
 * depend on the position in the parent's list, the parent's K-of-N requirement, the section, and
 * the status and repeat info.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.SectionActivityContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.SectionHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.ConnectorLine
import org.threeten.bp.format.DateTimeFormatter

/**
 * Output order follows the input order: each section contributes one header followed by one item
 * per activity, so two sections with 3 and 0 activities yield 5 items.
 */
fun List<Pair<POSection, List<POActivityData>>>.asActivityContentList(
    data: POTemplateData?,
    resources: Resources,
): List<ActivityContent> = buildList {
    this@asActivityContentList.forEach { (section, sectionData) ->
        val (title, description) = section.toTitleAndDescription(data, resources)
        add(SectionHeaderContent(title = title, description = description))
        addAll(sectionData.asActivityContentList(section, data))
    }
}

fun List<POActivityData>.asActivityContentList(
    section: POSection,
    data: POTemplateData?,
): List<SectionActivityContent> = map { activityData ->
    SectionActivityContent(
        section = section,
        activityData = activityData,
        templateData = data,
    )
}

fun POSection.toTitleAndDescription(
    data: POTemplateData?,
    resources: Resources,
): Pair<String, String?> {
    // A null template makes headers null, so every section falls back to its string resource.
    val headers = data?.customHeaders
    return when (this) {
        POSection.GATEKEEPER -> {
            (headers?.gatekeeper ?: resources.getString(R.string.po_section_gatekeeper_title)) to null
        }
        POSection.LOCKED_BY_GATEKEEPER -> {
            (headers?.lockedByGatekeeper ?: resources.getString(R.string.po_section_locked_by_gatekeeper_title)) to null
        }
        POSection.PENDING_GATEKEEPER -> {
            (headers?.pendingGatekeeper ?: resources.getString(R.string.po_section_pending_gatekeeper_title)) to null
        }
        // BONUS is the only section with a description; every other branch pairs its title with
        // null.
        POSection.BONUS -> {
            (headers?.bonus ?: resources.getString(R.string.po_section_bonus_title)) to data?.bonusSectionDescription
        }
        POSection.AVAILABLE -> {
            (headers?.available ?: resources.getString(R.string.po_section_available_title)) to null
        }
        POSection.UPCOMING -> {
            (headers?.upcoming ?: resources.getString(R.string.po_section_upcoming_title)) to null
        }
        POSection.COMPLETED -> {
            (headers?.complete ?: resources.getString(R.string.po_section_completed_title)) to null
        }
        POSection.EXPIRED -> {
            (headers?.expired ?: resources.getString(R.string.po_section_expired_title)) to null
        }
    }
}

/**
 * True when fewer subs are required than exist, e.g. 2 required of 3 sub-activities.
 */
val POActivityData.isAnyKOfN: Boolean
    get() = activityInfo.numRequiredSubsToComplete?.toInt()?.let { it < subActivities.size }.orFalse()

/**
 * True only when every sub-activity is required, e.g. 3 of 3.
 */
val POActivityData.isAllKOfN: Boolean
    get() = activityInfo.numRequiredSubsToComplete?.toInt()?.let { it == subActivities.size }.orFalse()

/**
 * Get the [ConnectorLine] to use for the sub-activity at [subActivityPosition]
 */
fun POActivityData.getSubActivityConnectorLine(subActivityPosition: Int): ConnectorLine {
    val subActivitySize = subActivities.size
    return if (isAnyKOfN) {
        // K of N style sub-activities have no connector lines
        ConnectorLine.NONE
    } else {
        // Branches are checked in order, so position 0 or 1 wins over the last-position branch.
        // For 3 subs: 0 is BOTTOM, 1 is MIDDLE, 2 is TOP. For 2 subs: BOTTOM, TOP. A single sub
        // gets NONE.
        when (subActivityPosition) {
            0 -> {
                if (subActivitySize > 1) ConnectorLine.BOTTOM else ConnectorLine.NONE
            }
            1 -> {
                if (subActivitySize > 2) ConnectorLine.MIDDLE else ConnectorLine.TOP
            }
            subActivitySize - 1 -> {
                ConnectorLine.TOP
            }
            else -> {
                ConnectorLine.MIDDLE
            }
        }
    }
}

/**
 * Only the last position gets the bottom card shape. Every earlier position, including 0, uses the
 * middle shape.
 */
fun POActivityData.getSubActivityBackground(subActivityPosition: Int): Int = when (subActivityPosition) {
    subActivities.size - 1 -> R.drawable.bg_po_card_bottom
    else -> R.drawable.bg_po_card_middle
}

/**
 * A status other than COMPLETE always yields false, whatever isCompleted says.
 */
fun POActivityData.isSubActivityCompleted(isCompleted: Boolean): Boolean = when (status) {
    POStatusData.COMPLETE -> {
        val repeatInfo = repeatInfo
        when {
            isCompleted -> true
            // A repeatable activity that can be done again is shown as not completed, e.g.
            // repeatCount 3 and completedCount 1 give false unless isCompleted is set.
            repeatInfo != null && repeatInfo.canRepeatNow && repeatInfo.completedCount < repeatInfo.repeatCount -> false
            else -> true
        }
    }
    else -> false
}

fun POActivityData.isSubActivityViewDetailsCtaVisible(
    section: POSection,
    isAnyKOfN: Boolean,
    isAllKOfN: Boolean,
): Boolean = when (section) {
    // In these sections, only DeviceCheckIn activities show the details button.
    POSection.COMPLETED,
    POSection.EXPIRED,
    POSection.PENDING_GATEKEEPER,
    -> {
        activityInfo.activityType == "DeviceCheckIn"
    }

    else -> {
        // In other sections, the button is hidden whenever the parent is any K-of-N or all K-of-N.
        !isAnyKOfN && !isAllKOfN
    }
}

fun POActivityData.getSubActivityDateString(
    sectionContent: SectionActivityContent,
    resources: Resources,
    activityDateFormatter: DateTimeFormatter,
): String {
    // Completion is judged from the parent activity held in sectionContent, passed into the
    // receiver's own status and repeat check.
    val activityIsCompleted = sectionContent.activityData.status == POStatusData.COMPLETE
    val isSubActivityCompleted = isSubActivityCompleted(activityIsCompleted)
    val section = sectionContent.section
    return when {
        isSubActivityCompleted -> {
            val repeatInfo = repeatInfo
            val completedDate = completedDate
            // If there is repeat info, its completed dates are used. Otherwise, or when that
            // lookup gives null, the receiver's completedDate is used, and an empty string if that
            // is also null.
            val latestCompleted = repeatInfo?.let {
                getLatestDateFormatted(it.allCompletedDates, activityDateFormatter)
            } ?: completedDate?.format(activityDateFormatter).orEmpty()
            resources.getString(R.string.po_activity_completed, latestCompleted)
        }
        section == POSection.UPCOMING -> {
            resources.getString(R.string.po_activity_available_on, startDate.format(activityDateFormatter))
        }
        section == POSection.EXPIRED -> {
            resources.getString(R.string.po_activity_expired, endDate.format(activityDateFormatter))
        }
        else -> {
            resources.getString(R.string.po_activity_ends, endDate.format(activityDateFormatter))
        }
    }
}

/**
 * The receiver's title is passed as the format argument to whichever string is chosen.
 */
fun POActivityData.getSubActivityHeaderDescription(
    resources: Resources,
    isCompleted: Boolean,
): String = resources.getString(
    when {
        isCompleted -> R.string.completed_activity
        else -> R.string.incomplete_activity
    },
    title,
)
