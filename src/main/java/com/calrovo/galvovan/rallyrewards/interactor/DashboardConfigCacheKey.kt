package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Cache key of the dashboard configuration.
 */
data class DashboardConfigCacheKey(private val key: String = "DASHBOARD_CONFIG") : CacheKey
