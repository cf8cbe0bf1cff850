/*
 * Holds a plan's feature flags and funding arrangement type as one immutable value; every property
 * is nullable, so a null value stays distinct from false.
 */
package com.calrovo.galvovan.network.benefits.model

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
