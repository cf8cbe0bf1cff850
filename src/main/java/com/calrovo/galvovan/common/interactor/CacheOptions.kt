package com.calrovo.galvovan.common.interactor

import com.calrovo.galvovan.common.cache.AppBackground
import com.calrovo.galvovan.common.cache.CacheKey
import com.calrovo.galvovan.common.cache.StringCacheKey

/**
 * Where an interactor result is cached ([key], and [secondaryKey] inside it), until when
 * ([expirationPolicy]) and whether a fresh result is written back ([allowWrite]).
 */
data class CacheOptions(
    val key: CacheKey,
    val secondaryKey: CacheKey? = null,
    val expirationPolicy: CacheExpirationPolicy = AppBackground,
    val allowWrite: Boolean = true,
) {
    constructor(
        key: String,
        secondaryKey: String? = null,
        expirationPolicy: CacheExpirationPolicy = AppBackground,
        allowWrite: Boolean = true,
    ) : this(StringCacheKey(key), secondaryKey?.let(::StringCacheKey), expirationPolicy, allowWrite)
}
