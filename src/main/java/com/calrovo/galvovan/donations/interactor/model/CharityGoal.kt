/*
 * Pairs a goal's coin amount with its money amount, which is kept as text.
 */
package com.calrovo.galvovan.donations.interactor.model

data class CharityGoal(
    val coinValue: Int,
    val moneyValue: String
)
