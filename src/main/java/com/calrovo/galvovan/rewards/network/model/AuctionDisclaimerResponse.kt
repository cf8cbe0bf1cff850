/*
 * Holds an auction's disclaimer text, its URL, a text brightness value and attestation data; every
 * field may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionDisclaimerResponse(
    val disclaimer: String?,
    val disclaimerUrl: String?,
    val textBrightness: String?,
    val attestRequired: Boolean?,
    val attest: AuctionAttestResponse?,
)
