package com.calrovo.galvovan.common.cache

import androidx.collection.LruCache
import com.calrovo.galvovan.common.interactor.CacheExpirationPolicy

/**
 * This class is a basic in-memory cache with size-based eviction. It also allows for
 * secondary caching, meaning a cache is a cache, inside of another cache. If an additional
 * `secondaryKey` is provided to the `get` or `set` methods, the cache will
 * assume the data associated with the primary `key` is a collection (we use a `HashMap` here
 * since we need to query data by secondary key), and will default to an empty `HashMap` if
 * there is currently no data associated with the primary key.
 *
 * Each entry is stored with the [CacheExpirationPolicy] passed in when it is set.
 */
class Cache(maxSize: Int) {
  /**
   * No sizeOf override, so maxSize counts entries, and a whole secondary HashMap counts as one
   * entry.
   */
  private val lruCache = LruCache<CacheKey, Any>(maxSize)

  /**
   * Saves a particular piece of data in the cache. Data will be saved with the timestamp
   * from the [requestTimestamp] param and the given [expirationPolicy]. A null [value]
   * removes the entry.
   */
  fun set(
    key: CacheKey,
    secondaryKey: CacheKey? = null,
    expirationPolicy: CacheExpirationPolicy,
    requestTimestamp: Long,
    value: Any?
  ) {
    if (secondaryKey == null) {
      // If there's no secondary key, just store the entry, or remove the key
      if (value == null) {
        lruCache.remove(key)
      } else {
        lruCache.put(key, CacheEntry(
          data = value,
          requestTimestamp = requestTimestamp,
          expirationPolicy = expirationPolicy
        ))
      }
    } else {
      // A primary key set without a secondary key holds a CacheEntry, so this cast fails. Use each
      // primary key in one mode only.
      val (collection, isNewData) = lruCache.get(key)?.let {
        @Suppress("UNCHECKED_CAST")
        it as HashMap<CacheKey, CacheEntry>
      }?.let {
        it to false
      } ?: (HashMap<CacheKey, CacheEntry>() to true)

      if (value == null) {
        collection.remove(secondaryKey)
      } else {
        collection[secondaryKey] = CacheEntry(
          data = value,
          requestTimestamp = requestTimestamp,
          expirationPolicy = expirationPolicy
        )
      }

      // An existing map was changed in place, so only a new map needs storing. A null value on a
      // new key still stores an empty map.
      if (isNewData) {
        lruCache.put(key, collection)
      }
    }
  }

  /**
   * This getter will check to see if the given key has expired, and if so will
   * return null instead. Otherwise, it will return the data.
   */
  operator fun <T> get(key: CacheKey, secondaryKey: CacheKey? = null): T? = when (secondaryKey) {
    null -> {
      lruCache[key] as CacheEntry?
    }
    else -> {
      (lruCache[key] as? HashMap<CacheKey, CacheEntry>)?.let {
        it[secondaryKey]
      }
    }
  }?.takeUnless {
    // Expired entries are hidden, not removed, and keep their slot until evicted or overwritten.
    it.expirationPolicy.isEntryExpired(it.requestTimestamp)
  }?.data as? T

  /**
   * This method will remove data for the provided key from the cache. It will return whatever data
   * was at the key prior to the removal (i.e. the cache entry or collection).
   */
  fun remove(key: CacheKey): Any? = lruCache.remove(key)

  /**
   * Clears Entire cache
   */
  fun clear() = lruCache.evictAll()
}
