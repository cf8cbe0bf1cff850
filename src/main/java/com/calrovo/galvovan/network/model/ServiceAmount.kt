/*
 * Pairs a service cost type with its amount, which is kept as a string.
 */
package com.calrovo.galvovan.network.model

data class ServiceAmount(
    val type: ServiceCostType,
    val amount: String
)
