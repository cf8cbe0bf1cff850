package com.calrovo.galvovan.healthactivity.common

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * [CacheKey] for caching the completed health activity section data; there is one such entry.
 */
data class HealthActivityCompletedFlagsCacheKeys constructor(
  private val key: String = "KEY_COMPLETED_HEALTH_ACTIVITY"
) : CacheKey
