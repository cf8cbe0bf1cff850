/*
 * Auction attestation data that resembles Attestation but adds disclaimer and capitalises
 * externalURL; every field is nullable.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionAttestResponse(
    val attestType: String?,
    val buttonLabel: String?,
    val agreement: String?,
    val externalURL: String?,
    val submissionLabel: String?,
    val disclaimer: String?,
    val confirmRequired: Boolean?,
    val confirmText: String?
)
