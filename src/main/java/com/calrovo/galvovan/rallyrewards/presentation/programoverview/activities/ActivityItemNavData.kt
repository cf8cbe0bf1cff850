/*
 * A sealed set of the three navigation payloads an activity item can carry, which lets an
 * exhaustive when handle each kind.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityParentIdData
import java.time.LocalDateTime

sealed class ActivityItemNavData {
    data class DeviceCheckIn(
        val activityId: String,
        val startDate: String
    ) : ActivityItemNavData()

    data class GymCheckIn(
        val configId: String?
    ) : ActivityItemNavData()

    /**
     * Only Other holds startDate as a LocalDateTime, while DeviceCheckIn keeps it as a String.
     */
    data class Other(
        val parentIdData: POActivityParentIdData?,
        val activityId: String,
        val isActivityTypeAttest: Boolean,
        val configId: String?,
        val startDate: LocalDateTime,
        val status: String?
    ) : ActivityItemNavData()
}
