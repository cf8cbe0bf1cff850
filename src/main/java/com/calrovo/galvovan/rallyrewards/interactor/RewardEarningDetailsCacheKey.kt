/*
 * A data-class cache key; instances built with the default string compare equal.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

data class RewardEarningDetailsCacheKey(private val key: String = "REWARD_EARNING_DETAILS") : CacheKey
