package com.calrovo.galvovan.network.benefits.model

/**
 * Each amount is paired with its type, and both are required.
 */
data class BenefitAmount(
    val type: BenefitAmountType,
    val amount: Amount,
)
