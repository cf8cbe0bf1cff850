/*
 * One donation entry with an id, an end time and its charity overviews.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import org.threeten.bp.LocalDateTime

data class DonationsData(
    val id: String,
    val end: LocalDateTime,
    val charityOverviews: List<CharityOverview>
)
