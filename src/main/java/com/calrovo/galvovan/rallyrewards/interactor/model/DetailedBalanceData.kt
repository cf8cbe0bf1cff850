/*
 * Wraps the balance that is available to redeem as a BigDecimal, so the decimal amount stays
 * exact.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

/**
 * Equality uses BigDecimal.equals, so 1.0 and 1.00 compare unequal.
 */
data class DetailedBalanceData(val availableToRedeem: BigDecimal)
