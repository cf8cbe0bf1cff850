/*
 * Pairs the current user's benefit record with each dependent's record.
 */
package com.calrovo.galvovan.network.benefits.model

data class AccountBenefitMembers(
    val currentUser: AccountBenefitMember,
    val dependents: List<AccountBenefitMember>
)
