/*
 * Carries an auction's public disclaimer text and link, plus private brightness and attestation
 * settings.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionDisclaimerData(
    val disclaimer: String?,
    val disclaimerUrl: String?,
    private val textBrightness: String?,
    private val attestRequired: Boolean?,
    private val attest: AuctionAttestData?
)
