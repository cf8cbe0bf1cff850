package com.calrovo.galvovan.common.cache

/**
 * Marker interface for internal specific cache keys. Clients can implement this interface
 * for their own internal and global caches
 */
interface CacheKey
