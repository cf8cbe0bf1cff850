/*
 * Holds the identifiers and optional level and program values passed to a stride screen.
 */
package com.calrovo.galvovan.stride.presentation

data class StrideArgsData(
    val activityId: String,
    val startDate: String,
    val activityLevel: String? = null,
    val programId: String? = null
)
