package com.calrovo.galvovan.stride.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * This class is used as a cache key for a StrideActivityMapping object.
 */
data class StrideActivityMappingCacheKey(
    private val activityId: String
) : CacheKey
