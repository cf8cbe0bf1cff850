/*
 * Describes a placement's type, category, colors, image, text, logo, theme and call to action;
 * every field except the Int priority may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlacementResponse(
    val placementType: String?,
    val productType: String?,
    val productPlacementCategory: String?,
    val colorPair: ColorPair?,
    val imageUrl: String?,
    val headline: String?,
    val logo: String?,
    val body: String?,
    val priority: Int,
    val theme: String?,
    val cta: CtaResponse?
)
