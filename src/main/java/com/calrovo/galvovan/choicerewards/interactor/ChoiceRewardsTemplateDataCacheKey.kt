package com.calrovo.galvovan.choicerewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Cache key of the choice rewards part of the program overview template.
 */
data class ChoiceRewardsTemplateDataCacheKey(private val key: String = "CHOICE_REWARDS_TEMPLATE_DATA") : CacheKey
