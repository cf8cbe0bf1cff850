/*
 * A balance paired with a remaining-time breakdown that may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class ExpiringRewardData(
    val balance: Int,
    val timeRemaining: TimeBreakdownData?
)
