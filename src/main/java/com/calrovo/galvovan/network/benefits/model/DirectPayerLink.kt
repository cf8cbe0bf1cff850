/*
 * Immutable record of plan and policy identifiers and a link, where every field may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class DirectPayerLink (
    val name: String?,
    val planId: String?,
    val policyId: String?,
    val networkName: String?,
    val coverageType: CoverageType?,
    val planIdentifier: String?,
    val directPayerLink: String?
)
