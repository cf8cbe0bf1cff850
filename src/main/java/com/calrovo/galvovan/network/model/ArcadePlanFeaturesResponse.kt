/*
 * Plan feature flags from the network, plus a funding arrangement string; every field is nullable,
 * so a missing flag reads as null, not false, and callers must choose a default.
 */
package com.calrovo.galvovan.network.model

data class ArcadePlanFeaturesResponse(
    val hasIdCard: Boolean?,
    val isIndividualIdCard: Boolean?,
    val phiRestricted: Boolean?,
    val hsaEligible: Boolean?,
    val pcpEligible: Boolean?,
    val premiumPaymentEligible: Boolean?,
    val hasPcpReferrals: Boolean?,
    val isEssentialHealthBenefitsPlan: Boolean?,
    val isDVCN: Boolean?,
    val isEmergentWrap: Boolean?,
    val fundingArrangementType: String?,
    val isSupplemental: Boolean?,
    val fpcEligible: Boolean?,
)
