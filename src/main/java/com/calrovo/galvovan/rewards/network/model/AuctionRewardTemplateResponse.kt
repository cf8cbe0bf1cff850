/*
 * Describes an auction reward template: its names, status, price, images, disclaimer and
 * personalization data.
 */
package com.calrovo.galvovan.rewards.network.model

/**
 * Nullable fields may be missing from a response, while hero, disclaimerData and locale are
 * declared always present.
 */
data class AuctionRewardTemplateResponse(
    val id: String,
    val name: String,
    val inUse: Boolean,
    val status: String,
    val displayName: String?,
    val folderId: String?,
    val description: String?,
    val fulfillmentType: String?,
    val msrp: Int?,
    val hero: AuctionHeroDataResponse,
    val dashMsg: String?,
    val dashImg: String?,
    val detailImg: String?,
    val textBrightness: String?,
    val disclaimerData: AuctionDisclaimerResponse,
    val fulfillmentPersonalization: List<String>,
    val locale: String,
    val images: AuctionImagesResponse?,
    val personalization: List<FulfillmentAttribute>?
)
