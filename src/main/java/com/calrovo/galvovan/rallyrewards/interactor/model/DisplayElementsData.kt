/*
 * Groups a dashboard version, greeting and logo string; none of them may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DisplayElementsData(
    val dashboardVersion: String,
    val greeting: String,
    val logo: String
)
