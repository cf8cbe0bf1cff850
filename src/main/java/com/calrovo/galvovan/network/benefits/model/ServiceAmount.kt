/*
 * Pairs a cost type with its amount, which is kept as an unparsed string.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.ServiceCostType

data class ServiceAmount(
    val type: ServiceCostType,
    val amount: String
)
