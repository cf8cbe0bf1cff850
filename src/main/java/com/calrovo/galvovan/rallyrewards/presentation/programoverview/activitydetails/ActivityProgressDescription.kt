/*
 * Describes an activity's progress in one of three forms: mission join and completion counts
 * against a maximum, repeat completions, or a count against a maximum.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

sealed class ActivityProgressDescription {
    /**
     * Mission carries separate joined and completed counts, both against one max.
     */
    data class Mission(
        val joinedCount: Int,
        val completedCount: Int,
        val max: Int
    ) : ActivityProgressDescription()

    data class Repeatable(
        val completedCount: Int,
        val repeatCount: Int,
        val showIcon: Boolean
    ) : ActivityProgressDescription()

    data class Ktimes(
        val count: Int,
        val max: Int,
        val showIcon: Boolean
    ) : ActivityProgressDescription()
}
