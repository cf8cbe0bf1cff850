/*
 * Groups optional plan, policy, network and coverage details with an optional direct payer link.
 */
package com.calrovo.galvovan.network.model

data class DirectPayerLink(
  val name: String?,
  val planId: String?,
  val policyId: String?,
  val networkName: String?,
  val coverageType: CoverageType?,
  val planIdentifier: String?,
  val directPayerLink: String?,
)
