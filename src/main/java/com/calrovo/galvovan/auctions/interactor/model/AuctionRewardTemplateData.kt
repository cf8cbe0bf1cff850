/*
 * Describes a reward template: identity, naming, status, display text, images, disclaimer and
 * personalization lists. Only displayName, description, disclaimerData and images are public.
 */
package com.calrovo.galvovan.auctions.interactor.model

/**
 * The private properties still take part in the generated equals, hashCode, copy and toString.
 */
data class AuctionRewardTemplateData(
    private val id: String,
    private val name: String,
    private val inUse: Boolean,
    private val status: String,
    val displayName: String?,
    private val folderId: String?,
    val description: String?,
    private val fulfillmentType: String?,
    private val msrp: Int?,
    private val hero: AuctionHeroData,
    private val dashMsg: String?,
    private val dashImg: String?,
    private val detailImg: String?,
    private val textBrightness: String?,
    val disclaimerData: AuctionDisclaimerData,
    private val fulfillmentPersonalization: List<String>,
    private val locale: String,
    val images: AuctionImagesData?,
    private val personalization: List<FulfillmentAttributeData>?
)
