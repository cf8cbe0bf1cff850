package com.calrovo.galvovan.network.model

/**
 * Represents a single financial account.
 */
data class FinancialAccount(
    val accountType: FinancialAccountType,
    val balance: AccountBalance,
    val isActive: Boolean,
    val accessPointInformation: AccessPointInformation?
)
