/*
 * Holds a charity overview together with its top donors, an optional recent donor and an optional
 * contribution total.
 */
package com.calrovo.galvovan.donations.interactor.model

data class CharityDetailsData(
    val overview: CharityOverview,
    val topDonors: List<Donor>,
    val recentDonor: Donor?,
    val totalUserContribution: Int?,
)
