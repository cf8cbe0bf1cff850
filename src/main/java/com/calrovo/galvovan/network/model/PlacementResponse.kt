/*
 * Describes one placement, where every field but the non-null integer priority may be null,
 * including the nested call-to-action.
 */
package com.calrovo.galvovan.network.model

data class PlacementResponse(
    val placementType: String?,
    val productType: String?,
    val productPlacementCategory: String?,
    val imageUrl: String?,
    val headline: String?,
    val logo: String?,
    val body: String?,
    val priority: Int,
    val theme: String?,
    val cta: CtaResponse?
)
