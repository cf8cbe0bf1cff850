/*
 * Carries one gym's display data: the distance comes preformatted in miles, and the category and
 * address parts may be absent.
 */
package com.calrovo.galvovan.gymcheckin.interactor

data class Gym(
    val id: String,
    val isRecentCheckIn: Boolean,
    val name: String,
    val category: String?,
    val formattedDistanceInMiles: String,
    val streetAddress: String?,
    val city: String?,
    val state: String?,
)
