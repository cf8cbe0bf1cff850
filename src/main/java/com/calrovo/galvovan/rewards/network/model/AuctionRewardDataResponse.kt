/*
 * Pairs a reward template with tax-responsibility and time-zone-offset strings.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionRewardDataResponse(
    val template: AuctionRewardTemplateResponse,
    val taxResponsibility: String,
    val timeZoneOffset: String
)
