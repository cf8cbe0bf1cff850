/*
 * Immutable screen state: a title plus the donation entries listed below it.
 */
package com.calrovo.galvovan.donations.presentation.seeall

import com.calrovo.galvovan.donations.presentation.landing.DonationsContent

data class DonationsSeeAllContent(
    val title: String,
    val donationsListContent: List<DonationsContent>
)
