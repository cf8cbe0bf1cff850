/*
 * Pairs a coverage type with a plan code string.
 */
package com.calrovo.galvovan.network.benefits.model

data class CoverageItem(val coverageType: CoverageType, val planCode: String)
