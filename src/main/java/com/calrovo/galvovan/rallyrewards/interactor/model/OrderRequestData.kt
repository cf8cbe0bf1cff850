/*
 * Describes one order line; amount uses BigDecimal, so equality compares scale too.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class OrderRequestData(
    val brandId: String,
    val amount: BigDecimal,
    val isPhysical: Boolean
)
