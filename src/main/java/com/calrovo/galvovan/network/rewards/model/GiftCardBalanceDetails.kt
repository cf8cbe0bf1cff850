/*
 * Holds gift card balance data; only the award type and balance may be null.
 */
package com.calrovo.galvovan.network.rewards.model

import java.math.BigDecimal

data class GiftCardBalanceDetails(
    val awardType: String?,
    val awardMedia: String,
    val awardEarning: BigDecimal,
    val maxAllowed: BigDecimal,
    val giftCardBalance: BigDecimal?,
)
