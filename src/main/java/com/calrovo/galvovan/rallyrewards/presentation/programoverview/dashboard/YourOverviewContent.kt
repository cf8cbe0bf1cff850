/*
 * Carries a coin count, a nullable gift card balance and a description string.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import java.math.BigDecimal

internal data class YourOverviewContent(
    val coins: Int,
    val giftCardBalance: BigDecimal?,
    val contentDescription: String
)
