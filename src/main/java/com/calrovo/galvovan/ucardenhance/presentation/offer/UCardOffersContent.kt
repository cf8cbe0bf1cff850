/*
 * Offers screen state; starts with no items and blank text.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer

data class UCardOffersContent(
    val offerItems: List<OfferItem> = emptyList(),
    val title: String = "",
    val description: String = "",
)
