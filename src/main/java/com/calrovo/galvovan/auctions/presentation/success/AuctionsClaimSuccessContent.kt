/*
 * Screen state for a claim-success page, carrying only its toolbar title.
 */
package com.calrovo.galvovan.auctions.presentation.success

data class AuctionsClaimSuccessContent(val toolbarTitle: String)
