/*
 * Describes one returned order; all public fields except amount are nullable, and several stay
 * private.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class OrderResponseData(
    val brandId: String?,
    val brandDisplayName: String?,
    val amount: BigDecimal,
    private val giftCardId: String?,
    private val giftCardNumber: String?,
    val url: String?,
    private val description: String?,
    val thumbnailUrl: String?,
    val isPhysical: Boolean?
)
