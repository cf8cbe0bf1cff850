package com.calrovo.galvovan.choicerewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Cache key of the choice rewards config (choicerewards/choicerewards).
 */
data class ChoiceRewardsConfigCacheKey(private val key: String = "CHOICE_REWARDS_CONFIG") : CacheKey
