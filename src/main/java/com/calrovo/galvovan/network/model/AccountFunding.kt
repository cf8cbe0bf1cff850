/*
 * Optional funding parts behind an account balance: elections, contributions and starting amount.
 */
package com.calrovo.galvovan.network.model

data class AccountFunding(
    val annualElections: Amount?,
    val employeeContribution: Amount?,
    val employerContribution: Amount?,
    val beginningAmount: Amount?
)
