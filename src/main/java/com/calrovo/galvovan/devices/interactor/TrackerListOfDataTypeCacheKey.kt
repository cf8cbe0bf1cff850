/*
 * Builds one cache key per data type.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * The key defaults to a prefixed string, so dataType "steps" gives "get_tracker_list_for_steps",
 * and data class equality compares both fields.
 */
data class TrackerListOfDataTypeCacheKey(
    val dataType: String,
    val key: String = "get_tracker_list_for_$dataType"
) : CacheKey
