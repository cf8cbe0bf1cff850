/*
 * Holds one benefit tier's deductible and out-of-pocket amounts, for family and individual, each
 * as a total, a year-to-date figure and a remaining figure, and tests whether any of them is
 * positive. The tier is read from the JSON key "tier" through Gson's SerializedName.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.common.ext.orFalse

data class PlanLevelBenefit(
    @SerializedName("tier") val benefitTier : BenefitTier,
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
    val individualOutOfPocketRemaining: Double?
) {
    // True when any deductible or out-of-pocket amount is positive.
    fun isValid(): Boolean {
        // Each term compares its amount with zero only when the amount is non-null, and the terms
        // are joined with ||, so evaluation stops at the first positive amount. Zero, negative and
        // NaN amounts fail the test; for example, all fields null except familyOutOfPocketYtd =
        // 150.0 returns true.
        return familyDeductible?.let { it > 0.0 }.orFalse() ||
            familyDeductibleYtd?.let { it > 0.0 }.orFalse() ||
            familyDeductibleRemaining?.let { it > 0.0 }.orFalse() ||
            individualDeductible?.let { it > 0.0 }.orFalse() ||
            individualDeductibleYtd?.let { it > 0.0 }.orFalse() ||
            individualDeductibleRemaining?.let { it > 0.0 }.orFalse() ||
            familyOutOfPocket?.let { it > 0.0 }.orFalse() ||
            familyOutOfPocketYtd?.let { it > 0.0 }.orFalse() ||
            familyOutOfPocketRemaining?.let { it > 0.0 }.orFalse() ||
            individualOutOfPocket?.let { it > 0.0 }.orFalse() ||
            individualOutOfPocketYtd?.let { it > 0.0 }.orFalse() ||
            individualOutOfPocketRemaining?.let { it > 0.0 }.orFalse()
    }
}
