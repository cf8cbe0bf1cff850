/*
 * Holds nullable image strings at several sizes; only p540 can be read from outside.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionImagesData(
    private val dashImg: String?,
    private val detailImg: String?,
    private val heroImg: String?,
    private val p1080: String?,
    val p540: String?,
    private val p60: String?
)
