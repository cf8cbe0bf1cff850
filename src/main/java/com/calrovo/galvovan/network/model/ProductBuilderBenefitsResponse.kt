/*
 * Carries one benefit record as flat values, with the validity bounds validFrom and validTo kept
 * as unparsed strings.
 */
package com.calrovo.galvovan.network.model

data class ProductBuilderBenefitsResponse(
  val benefitId : String,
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
  val directPayerLink: String?,
  val legacyChoiceId: String?,
)
