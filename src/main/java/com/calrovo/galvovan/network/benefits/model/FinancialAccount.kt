/*
 * Groups an account's type, balance and active flag with optional access point information, which
 * may be null.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.FinancialAccountType

data class FinancialAccount (
    val accountType: FinancialAccountType,
    val balance: AccountBalance,
    val isActive: Boolean,
    val accessPointInformation: AccessPointInformation?
)
