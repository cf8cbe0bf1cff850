/*
 * Screen state for the donation success view; every field defaults to empty.
 */
package com.calrovo.galvovan.donations.presentation.success

data class DonationsSuccessContent(
    val charityName: String = "",
    val coinAmountLabel: String = "",
    val imageURL: String = "",
)
