package com.calrovo.galvovan.choicerewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Cache key of the choice rewards client config (choicerewards/config).
 */
data class ChoiceRewardsClientConfigCacheKey(private val key: String = "CHOICE_REWARDS_CLIENT_CONFIG") : CacheKey
