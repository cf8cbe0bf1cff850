/*
 * Pairs a reward template with tax-responsibility and time-zone-offset text values.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionRewardData(
    val template: AuctionRewardTemplateData,
    private val taxResponsibility: String,
    private val timeZoneOffset: String
)
