/*
 * Benefit records for the current user plus a list of dependents.
 */
package com.calrovo.galvovan.network.model

data class AccountBenefitMembers(
    val currentUser: AccountBenefitMember,
    val dependents: List<AccountBenefitMember>
)
