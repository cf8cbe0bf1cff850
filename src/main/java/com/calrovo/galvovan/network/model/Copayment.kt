/*
 * Models one cost-sharing entry for a service, read by Gson with the tier taken from the JSON key
 * tier.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.common.ext.orFalse

data class Copayment(
    @SerializedName("tier") val benefitTier: BenefitTier,
    val serviceCode: ServiceCode,
    val copayAmount: Double,
    val displayName: String,
    val coinsurancePercentage: Double?,
    val serviceLevelDeductible: Double?,
) {
    fun isValid(): Boolean {
        // Valid when any amount is positive, e.g. copay 0 with deductible 50.0 passes.
        return copayAmount > 0 || coinsurancePercentage?.let { it > 0 }.orFalse() || serviceLevelDeductible?.let { it > 0 }.orFalse()
    }
}
