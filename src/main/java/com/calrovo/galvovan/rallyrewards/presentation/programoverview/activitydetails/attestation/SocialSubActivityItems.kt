package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.SocialSubActivityItemContent

/**
 * One check-list item per social sub-activity, in input order.
 */
fun List<SocialSubActivityItemContent>.asListItems(): List<Item<*>> = map { SocialSubActivityItem(it) }
