package com.calrovo.galvovan.common.cache

import com.calrovo.galvovan.common.interactor.CacheExpirationPolicy

/**
 * This data class holds the data to be stored in the cache, along with the request
 * timestamp and a [CacheExpirationPolicy], which together will be used to determine
 * whether or not the entry is still fresh.
 */
internal data class CacheEntry(
  val data: Any,
  val requestTimestamp: Long,
  val expirationPolicy: CacheExpirationPolicy
)
