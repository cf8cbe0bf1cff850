/*
 * Benefits for one coverage type, read with Gson; the JSON keys coverageType and maxes fill the
 * renamed properties.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class AccountBenefit(
    @SerializedName("coverageType")
    val accountCoverageType: AccountCoverageType,
    @SerializedName("maxes")
    val maximums: BenefitMaximum,
    val services: List<ServiceAndCopays>
)
