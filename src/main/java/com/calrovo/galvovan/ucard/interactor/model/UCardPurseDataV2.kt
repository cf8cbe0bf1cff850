/*
 * Pairs a purse type and amount with optional start and end dates held as strings.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardPurseDataV2(
    val uCardPurseType: UCardPurseType,
    val amount: Double,
    val startDate: String?,
    val endDate: String?
)
