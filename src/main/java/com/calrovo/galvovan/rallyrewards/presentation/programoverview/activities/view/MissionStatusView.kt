/*
 * Turns mission status contents into list items, one MissionStatusItem each, in order.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import com.calrovo.galvovan.common.ui.recyclerview.Item

internal fun List<MissionStatusContent>.asListItems(): List<Item> {
    return this.map { MissionStatusItem(it) }
}
