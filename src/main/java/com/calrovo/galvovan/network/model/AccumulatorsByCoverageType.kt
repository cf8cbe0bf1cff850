/*
 * Pairs a set of accumulators with a coverage type read from the JSON key coverageType.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class AccumulatorsByCoverageType(
    @SerializedName("coverageType")
    val accountCoverageType: AccountCoverageType,
    val accumulators: Accumulators
)
