/*
 * Holds six nullable image strings for an auction: dashImg, detailImg, heroImg, p1080, p540 and
 * p60.
 */
package com.calrovo.galvovan.rewards.network.model

data class AuctionImagesResponse(
    val dashImg: String?,
    val detailImg: String?,
    val heroImg: String?,
    val p1080: String?,
    val p540: String?,
    val p60: String?,
)
