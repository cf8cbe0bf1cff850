/*
 * Holds the text, image resource and optional click action for displaying one offer.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer

data class OfferItem(
    val title: String,
    val HeadImageRes: Int,
    val description: String,
    val costInfo: String,
    val ctaText: String,
    val onClick: (() -> Unit)?
)
