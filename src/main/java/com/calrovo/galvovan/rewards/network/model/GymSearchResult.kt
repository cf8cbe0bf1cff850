package com.calrovo.galvovan.rewards.network.model

/**
 * One gym of a gym search: its place, name, category and where it is.
 */
data class GymSearchResult(
    val placeId: String,
    val recentlyCheckIn: Boolean,
    val name: String,
    val category: String?,
    val location: Location,
) {
    data class Location(
        val distanceInMeters: Number?,
        val street: String?,
        val city: String?,
        val state: String?,
    )
}
