/*
 * Holds donation items split into private and public lists.
 */
package com.calrovo.galvovan.donations.presentation.landing

data class DonationsListContent(
    val privateContent: List<DonationsContent>,
    val publicContent: List<DonationsContent>
)
