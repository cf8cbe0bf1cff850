/*
 * Pairs an Amount with the BenefitAmountType that says which limit it is.
 */
package com.calrovo.galvovan.network.model

data class BenefitAmount(
    val type: BenefitAmountType,
    val amount: Amount
)
