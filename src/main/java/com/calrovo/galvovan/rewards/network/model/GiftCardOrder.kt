/*
 * One order line: brand id, exact decimal amount, physical flag.
 */
package com.calrovo.galvovan.rewards.network.model

import java.math.BigDecimal

data class GiftCardOrder(
    val brandId: String,
    val amount: BigDecimal,
    val isPhysical: Boolean
)
