/*
 * Turns activity-detail content lists into display items, wrapping each value in the item class
 * that matches its variant.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.items.Item

fun List<ActivityDetailsItemContent>.asListItems(): List<Item<*>> {
    val basicItems = map {
        // There is no else branch, so any new content variant needs a mapping here before this
        // compiles.
        when (it) {
            is ActivityDetailsItemContent.DescriptionContent -> DescriptionItem(it)
            is ActivityDetailsItemContent.SubHeaderContent -> SubHeaderItem(it)
            is ActivityDetailsItemContent.SubActivityItemContent -> SubActivityItem(it)
        }
    }

    return basicItems
}

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<CompletionTimeItemContent>.asCompletionTimeItems(): List<Item<*>> {
    val basicItems = map {
        CompletionTimeItem(it)
    }

    return basicItems
}
