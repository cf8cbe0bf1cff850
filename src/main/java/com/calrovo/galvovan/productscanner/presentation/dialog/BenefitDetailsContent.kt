package com.calrovo.galvovan.productscanner.presentation.dialog

/**
 * A convenient model class for displaying Benefit details.
 */
data class BenefitDetailsContent(
    val purseType: String,
    val availableAmount: String
)
