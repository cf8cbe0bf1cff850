/*
 * Holds one benefit record as an immutable data class, with identifiers, carrier, validity bounds
 * and flags; network, link, source and carrier model fields may be null.
 */
package com.calrovo.galvovan.network.user.model

data class ProductBuilderBenefitsResponse(
    val benefitId: String,
    val name: String,
    val policyId: String,
    val carrier: String,
    val validFrom: String,
    val validTo: String,
    val rallyPayerId: String,
    val lineOfBusiness: String,
    val coverageType: String,
    val isWaived: Boolean,
    val networkName: String?,
    val networkCode: String?,
    val fpcSupported: Boolean,
    val directPayerLink: String?,
    val legacyChoiceId: String?,
    val electionSource: String?,
    val memberIdSource: String?,
    val carrierModel: CarrierModel?
)
