/*
 * Holds one tier's deductible and out-of-pocket figures, for family and individual, each as a
 * total, a year-to-date and a remaining amount; Gson maps the JSON key tier to benefitTier.
 * isValid tells whether the tier carries any positive figure.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class PlanLevelBenefit(
    @SerializedName("tier") val benefitTier: BenefitTier,
    val familyDeductible: Double?,
    val familyDeductibleYtd: Double?,
    val familyDeductibleRemaining: Double?,
    val individualDeductible: Double?,
    val individualDeductibleYtd: Double?,
    val individualDeductibleRemaining: Double?,
    val familyOutOfPocket: Double?,
    val familyOutOfPocketYtd: Double?,
    val familyOutOfPocketRemaining: Double?,
    val individualOutOfPocket: Double?,
    val individualOutOfPocketYtd: Double?,
    val individualOutOfPocketRemaining: Double?,
) {
    // Valid as soon as any deductible or out-of-pocket amount is positive.
    fun isValid(): Boolean {
        // The return inside forEach exits isValid at the first non-null value above zero; nulls,
        // zeros and negatives are skipped.
        listOf(
            familyDeductible, familyDeductibleYtd, familyDeductibleRemaining,
            individualDeductible, individualDeductibleYtd, individualDeductibleRemaining,
            familyOutOfPocket, familyOutOfPocketYtd, familyOutOfPocketRemaining,
            individualOutOfPocket, individualOutOfPocketYtd, individualOutOfPocketRemaining,
        ).forEach { if (it != null && it > 0) return true }
        // Reached only when every amount is null, zero or negative.
        return false
    }
}
