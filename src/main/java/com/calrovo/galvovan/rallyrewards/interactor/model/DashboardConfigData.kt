package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Client configuration of the rewards dashboard (version, greeting and logo).
 */
data class DashboardConfigData(
    val config: DisplayElementsData
)
