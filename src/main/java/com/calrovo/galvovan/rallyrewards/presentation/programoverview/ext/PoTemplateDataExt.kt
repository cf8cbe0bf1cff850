/*
 * Builds the tab titles and the past-activities header text for a program overview from optional
 * template data, falling back to string resources when the data is null or gives no custom header.
 * The header function calls both title functions, so a custom title chosen there also appears
 * inside the formatted header.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * A null receiver, null headers or an empty custom title all yield the resource string; for
 * example complete = "" gives the default completed title.
 */
fun POTemplateData?.getCompletedTabTitle(resources: Resources): String =
    this?.customHeaders?.complete.takeUnless { it.isNullOrEmpty() }
        ?: resources.getString(R.string.completed_activities_tab_title)

fun POTemplateData?.getExpiredTabTitle(resources: Resources): String =
    this?.customHeaders?.expired.takeUnless { it.isNullOrEmpty() }
        ?: resources.getString(R.string.expired_activities_tab_title)

fun POTemplateData?.getPastActivitiesHeader(
    resources: Resources,
    hasExpiredActivities: Boolean,
): String {
    // hideComplete is true exactly when hideCompletedActivities.orFalse() is false, and the first
    // three branches all require it to be true.
    val hideComplete = this?.hideCompletedActivities.orFalse().not()
    val showExpired = this?.showExpiredActs.orFalse()
    val hasDefaultCompleteTitle = this?.customHeaders?.complete.isNullOrEmpty()
    val hasDefaultExpiredTitle = this?.customHeaders?.expired.isNullOrEmpty()

    return when {
        // Both titles are shown only when expired activities exist; the default double format is
        // used only when neither title is custom, so a single custom title selects the other
        // format.
        hideComplete && showExpired && hasExpiredActivities -> when {
            hasDefaultCompleteTitle && hasDefaultExpiredTitle -> {
                resources.getString(
                    R.string.past_activities_double_header_default,
                    getCompletedTabTitle(resources),
                    getExpiredTabTitle(resources),
                )
            }
            else -> resources.getString(
                R.string.past_activities_double_header,
                getCompletedTabTitle(resources),
                getExpiredTabTitle(resources),
            )
        }
        // This branch and the next return the same text: the completed title wrapped in the single
        // default format when it is not custom, otherwise the custom title alone.
        hideComplete && showExpired && hasExpiredActivities.not() -> when {
            hasDefaultCompleteTitle -> {
                resources.getString(
                    R.string.past_activities_single_header_default,
                    getCompletedTabTitle(resources),
                )
            }
            else -> getCompletedTabTitle(resources)
        }
        hideComplete && showExpired.not() -> when {
            hasDefaultCompleteTitle -> {
                resources.getString(
                    R.string.past_activities_single_header_default,
                    getCompletedTabTitle(resources),
                )
            }
            else -> getCompletedTabTitle(resources)
        }
        // Reached only when hideComplete is false; any other remaining combination, such as
        // showExpired false or no expired activities, falls through to the safeguard header.
        hideComplete.not() && showExpired && hasExpiredActivities -> when {
            hasDefaultExpiredTitle -> {
                resources.getString(
                    R.string.past_activities_single_header_default,
                    getExpiredTabTitle(resources),
                )
            }
            else -> getExpiredTabTitle(resources)
        }
        else -> resources.getString(R.string.past_activities_safeguard_header)
    }
}
