/*
 * Pairs a purse type with the amount available in it, kept as a Double.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class BenefitDetailsData(
    val purseType: UCardPurseType,
    val availableAmount: Double,
)
