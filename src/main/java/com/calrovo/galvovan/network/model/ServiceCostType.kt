/*
 * Cost kinds for ServiceAmount, which have no SerializedName, so Gson matches the entry names as
 * written.
 */
package com.calrovo.galvovan.network.model

enum class ServiceCostType {
    COPAY_AMOUNT,
    COINSURANCE_PERCENT,
    DEDUCTIBLE_AMOUNT
}
