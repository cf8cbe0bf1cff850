/*
 * Holds nullable attestation settings for an auction. All fields are private, but they still count
 * in the generated equals, hashCode and toString.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionAttestData(
    private val attestType: String?,
    private val buttonLabel: String?,
    private val agreement: String?,
    private val externalURL: String?,
    private val submissionLabel: String?,
    private val disclaimer: String?,
    private val confirmRequired: Boolean?,
    private val confirmText: String?,
)
