/*
 * Optional workout metadata; each of its four fields may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class WorkoutProperties(
    val source: String?,
    val dateAdded: String?,
    val indoorWorkout: Boolean?,
    val externalId: String?,
)
