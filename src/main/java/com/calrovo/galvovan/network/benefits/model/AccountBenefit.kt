/*
 * Pairs a coverage type with benefit maximums and service copays. Gson reads the first two from
 * the JSON keys "coverageType" and "maxes".
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.AccountCoverageType
import com.google.gson.annotations.SerializedName

data class AccountBenefit(

    @SerializedName("coverageType")
    val accountCoverageType: AccountCoverageType,
    @SerializedName("maxes")
    val maximums: BenefitMaximum,
    val services: List<ServiceAndCopays>
)
