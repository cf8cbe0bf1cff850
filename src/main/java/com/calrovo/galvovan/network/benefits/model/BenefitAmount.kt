/*
 * Pairs an amount with its BenefitAmountType, both required and non-null.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.BenefitAmountType

data class BenefitAmount(
    val type: BenefitAmountType,
    val amount: Amount,
)
