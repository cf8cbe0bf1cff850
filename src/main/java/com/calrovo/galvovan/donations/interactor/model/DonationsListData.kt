/*
 * Holds two lists of donation data, kept separately as private and public.
 */
package com.calrovo.galvovan.donations.interactor.model

data class DonationsListData(
    val privateDonations: List<DonationsData>,
    val publicDonations: List<DonationsData>
)
