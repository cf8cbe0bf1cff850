/*
 * Splits donation entries into private and public lists.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DonationsListData(
    val privateDonations: List<DonationsData>,
    val publicDonations: List<DonationsData>
)
