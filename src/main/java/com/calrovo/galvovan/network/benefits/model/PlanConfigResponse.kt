/*
 * Holds one plan's configuration as immutable values: display and feature Boolean flags, a
 * provider sort-order string, and an optional medical plan id and alternative-medicine network
 * object.
 */
package com.calrovo.galvovan.network.benefits.model

/**
 * As a data class it derives equals, hashCode, copy and toString from every constructor property;
 * only medicalPlanId and alternativeMedicineNetwork may be null, so readers must handle their
 * absence.
 */
data class PlanConfigResponse(
    val hasPreferredProvider: Boolean,
    val hasPreferredHospital: Boolean,
    val hasUnpreferredProvider: Boolean,
    val hasPreferredFacility: Boolean,
    val providerSortOrder: String,
    val medicalPlanId: String?,
    val alternativeMedicineNetwork: AlternativeMedicineNetworkResponse?,

    val enableCommonServices: Boolean,
    val displayOutOfPocketCost: Boolean,
    val showSpanish: Boolean,
    val showPortuguese: Boolean,
    val showChinese: Boolean,
    val showVietnamese: Boolean,
    val showPcpGeographicDisclaimer: Boolean,
    val showAcceptingNewPatients: Boolean,
    val showPhysicianId: Boolean,
    val showAlternativeMedicine: Boolean,
    val showMedicare: Boolean,
    val showAllianceLogo: Boolean,
    val showAllProviderPlans: Boolean,
    val showNcqa: Boolean,

    val premiumTierEnabled: Boolean,
    val showTieredHospital: Boolean,
    val showExternalLinkDisclaimer: Boolean,
    val showReviewsForGuests: Boolean,
    val showOutOfNetworkProviders: Boolean,
)
