/*
 * Holds display-ready text, image URL and remaining-time strings for one donation list entry.
 */
package com.calrovo.galvovan.donations.presentation.landing

data class DonationsContent(
    val id: String,
    val charityId: String,
    val displayName: String,
    val goal: String,
    val imageUrl: String?,
    val showRemainingTime: Boolean,
    val remainingTime: String,
    val remainingTimeVO: String
)
