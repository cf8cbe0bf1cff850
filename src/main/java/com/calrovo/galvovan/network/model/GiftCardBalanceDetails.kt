/*
 * Holds award figures and a balance; awardType and giftCardBalance may be null.
 */
package com.calrovo.galvovan.network.model

data class GiftCardBalanceDetails(
    val awardType: String?,
    val awardMedia: String,
    val awardEarning: Int,
    val maxAllowed: Int,
    val giftCardBalance: Int?
)
