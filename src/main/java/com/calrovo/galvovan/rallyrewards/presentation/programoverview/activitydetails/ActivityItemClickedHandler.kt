/*
 * Adapts an ActivityDetailsViewModel into a click callback by returning a bound reference to its
 * onActivityItemClicked, so every item click goes straight to it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData

@Suppress("FunctionName")
internal fun ActivityItemClickedHandler(receiver: ActivityDetailsViewModel): (ActivityItemNavData) -> Unit =
    receiver::onActivityItemClicked
