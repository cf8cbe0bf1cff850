/*
 * Holds the display data for one gift card order row, with an optional divider flag.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

data class GiftCardOrderInfo(
    private val brandId: String?,
    val displayName: String?,
    val amount: String,
    val thumbnailUrl: String?,
    private val url: String?,
    val isPhysical: Boolean?,
    private val index: Int,
    val addDivider: Boolean = false,
)
