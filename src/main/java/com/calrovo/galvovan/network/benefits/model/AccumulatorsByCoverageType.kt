/*
 * Ties one accumulator set to a coverage type, which Gson reads from the JSON key coverageType.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.AccountCoverageType
import com.google.gson.annotations.SerializedName

data class AccumulatorsByCoverageType(
    @SerializedName("coverageType")
    val accountCoverageType: AccountCoverageType,
    val accumulators: Accumulators
)
