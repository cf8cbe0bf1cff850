/*
 * Holds one gift card row's display data; type label defaults empty, divider defaults shown.
 */
package com.calrovo.galvovan.choicerewards.presentation.giftcards

data class GiftCardContent(
    val id: String,
    val title: String,
    val categoryLabel: String,
    val imageUrl: String,
    val typeLabel: String = "",
    val showDivider: Boolean = true,
)
