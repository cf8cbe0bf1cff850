package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Cache key of the program overview.
 */
data class POCacheKey(private val key: String = "PROGRAM_OVERVIEW") : CacheKey
