/*
 * Groups charity overviews under one donations id that has its own end time.
 */
package com.calrovo.galvovan.donations.interactor.model

import java.time.LocalDateTime

data class DonationsData(
    val id: String,
    val end: LocalDateTime,
    val charityOverviews: List<CharityOverview>
)
