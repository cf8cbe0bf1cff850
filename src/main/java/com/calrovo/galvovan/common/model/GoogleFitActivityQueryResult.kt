package com.calrovo.galvovan.common.model

/**
 * The workouts read from Google Fit; a failed or cancelled read gives an empty list.
 */
data class GoogleFitActivityQueryResult(
    val list: List<GoogleFitActivityData>
)
