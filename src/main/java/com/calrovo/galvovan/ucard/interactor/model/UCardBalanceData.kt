/*
 * Carries only a list of purses, with no totals or timestamp.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardBalanceData(
    val purses: List<UCardPurseData>,
)
