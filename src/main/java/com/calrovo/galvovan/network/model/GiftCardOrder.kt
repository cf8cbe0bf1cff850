/*
 * One order line: brand id, integer amount, and whether the card is physical.
 */
package com.calrovo.galvovan.network.model

data class GiftCardOrder(
    val brandId: String,
    val amount: Int,
    val isPhysical: Boolean,
)
