/*
 * Bundles a charity's overview, top donors, an optional recent donor and an optional user
 * contribution total.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class CharityDetailsData(
    val overview: CharityOverview,
    val topDonors: List<Donor>,
    val recentDonor: Donor?,
    val totalUserContribution: Int?
)
