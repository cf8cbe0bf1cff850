/*
 * Holds four funding amounts, any of which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class AccountFunding(
    val annualElections: Amount?,
    val employeeContribution: Amount?,
    val employerContribution: Amount?,
    val beginningAmount: Amount?
)
