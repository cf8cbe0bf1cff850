/*
 * Combines an optional dependent with an optional list of claim type strings.
 */
package com.calrovo.galvovan.network.benefits.model

data class ClaimCoverageType(
    val dependent:  ClaimCoverageDependent?,
    val claimTypes: List<String>?
)
