/*
 * Wraps a string as a CacheKey; equal strings give equal keys.
 */
package com.calrovo.galvovan.common.cache

data class StringCacheKey(
  private val stringKey: String
): CacheKey
