/*
 * One purse's type, dates and amounts; startDate and originalAmount are private, readable only
 * inside this class.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardPurseData(
    val type: UCardPurseType,
    private val startDate: String?,
    val endDate: String?,
    private val originalAmount: Float?,
    val availableAmount: Float,
    val numDiscounts: Int?,
)
