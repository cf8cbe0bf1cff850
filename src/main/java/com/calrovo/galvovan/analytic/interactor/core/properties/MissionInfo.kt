/*
 * Wraps a category list as the mission properties of a tracked event.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent

class MissionInfo(category: List<String>) {
    val missionCategory = TrackedEvent.MissionProperties(missionCategory = category)
}
