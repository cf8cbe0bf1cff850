/*
 * Holds a single list of ActivityData entries under the field data.
 */
package com.calrovo.galvovan.devices.network.model

data class MobileWorkoutDataResponse(
    val data:List<ActivityData>
)
