package com.calrovo.galvovan.network.model

/**
 * A coverage item represents a single healthplan identified by plan code. [CoverageType] refers to
 * either a medical plan ([CoverageType.MEDICAL]) or a behavioral plan ([CoverageType.BEHAVIORAL]).
 */
data class CoverageItem(
    val coverageType: CoverageType,
    val planCode: String
)
