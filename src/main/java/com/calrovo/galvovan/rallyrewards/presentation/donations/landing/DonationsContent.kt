/*
 * Holds the display values for one donation row on the landing list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

data class DonationsContent(
    val id: String,
    val charityId: String,
    val displayName: String,
    val goal: String,
    val imageUrl: String?,
    val showDaysLeft: Boolean,
    val daysLeft: Int?,
)
