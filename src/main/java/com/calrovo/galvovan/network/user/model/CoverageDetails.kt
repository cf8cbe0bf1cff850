/*
 * Holds coverage information; memberId alone is nullable, so readers must handle null.
 */
package com.calrovo.galvovan.network.user.model

data class CoverageDetails (
    val memberId: String?,
    val sourceSystem: String,
    val coverageStartDate: String
)
