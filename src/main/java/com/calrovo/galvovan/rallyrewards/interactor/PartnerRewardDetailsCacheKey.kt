package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * As a data class, keys with equal rewardId, parentId and configId are equal, so they share one
 * cache entry.
 */
public data class PartnerRewardDetailsCacheKey constructor(
    private val rewardId: String,
    private val parentId: String?,
    private val configId: String?
) : CacheKey
