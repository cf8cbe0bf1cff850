/*
 * Holds an account's amounts and funding. Only currentAmount is declared non-null; every other
 * amount and the funding field may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class AccountBalance(

    val availableAmount: Amount?,

    val currentAmount: Amount,

    val investmentAmount: Amount?,

    val paidAmount: Amount?,

    val totalBalance: Amount?,

    val yearToDateContributions: Amount?,

    val yearToDatePayments: Amount?,

    val accountFunding: AccountFunding?
)
