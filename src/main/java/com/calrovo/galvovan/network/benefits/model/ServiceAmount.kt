package com.calrovo.galvovan.network.benefits.model

/**
 * amount stays a String and is not parsed into a number here.
 */
data class ServiceAmount(
    val type: ServiceCostType,
    val amount: String
)
