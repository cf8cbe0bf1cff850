package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.common.ext.orFalse

/**
 * copay values will either be in [copayAmount], [coinsurancePercentage], or [serviceLevelDeductible]
 */
data class Copayment(
    @SerializedName("tier")
    val benefitTier: BenefitTier,
    val serviceCode: ServiceCode,
    val copayAmount: Double,
    val displayName: String,
    val coinsurancePercentage: Double?,
    val serviceLevelDeductible: Double?,
) {
    /**
     * Checks that the copay data has a valid value for either of the fields.
     *
     * returns true is any of the copay values are greater than zero, false otherwise
     */
    fun isValid(): Boolean = copayAmount > 0.0 || coinsurancePercentage?.let { it > 0.0 }.orFalse() || serviceLevelDeductible?.let { it > 0.0 }.orFalse()
}
