/*
 * Balance figures for one account where only currentAmount is non-null; other amounts and the
 * funding breakdown may be absent.
 */
package com.calrovo.galvovan.network.model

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
