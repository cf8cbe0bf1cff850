package com.calrovo.galvovan.common.interactor

import com.calrovo.galvovan.common.cache.Cache
import com.calrovo.galvovan.common.cache.CacheKey
import com.calrovo.galvovan.common.cache.StringCacheKey
import com.calrovo.galvovan.common.exception.InteractorException
import java.io.IOException
import java.time.Clock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Marks a class whose calls run through [withInteractorContext] (dispatcher, cache and retries).
 */
interface Interactor

/**
 * Shared by every call in this file, so at most one await-retry request runs at a time and every
 * other call waits on it before its next attempt.
 */
private var retryRequestDeferred: Deferred<Unit>? = null

private val cache = Cache(100)

/**
 * Runs the suspend [block] in an isolated interactor coroutine context using [InteractorDispatcherProvider.dispatcher].
 *
 * If [cacheOptions] is provided and the coroutine context permits cache reads, a cache hit skips [block].
 * If the [block] returns a result that is not retried and [cacheOptions.allowWrite] is true, the cache will be
 * updated using [cacheOptions.key] and [cacheOptions.secondaryKey].
 *
 * While the attempt index is below [RetryOptions.retryCount] and [RetryOptions.retryCondition] accepts the
 * result or error of the last attempt, [block] is called again.
 *
 * Attempts after the first are delayed as determined by [RetryOptions.initialDelay],
 * [RetryOptions.delayIncrementFactor] and [RetryOptions.maxDelay].
 *
 * If [block] fails and an [InteractorErrorHandler] is available, [InteractorErrorHandler.awaitRetryOptionsOrNull]
 * is asked for [AwaitRetryOptions]. When it returns some, [InteractorErrorHandler.awaitRetry] is run once
 * (shared by concurrent calls) and the request is attempted again.
 *
 * If a cache hit does not occur and no further attempt is made, the final error is rethrown to the calling coroutine.
 * Network-type errors ([IOException]) or failed HTTP requests ([HttpException]) are wrapped in an
 * [InteractorException] when this is the outermost interactor call.
 *
 * @param cacheOptions Optional cache read/write configuration
 * @param retryOptions Optional retry policy for failed requests
 * @param clock Clock providing the request time stored with cache entries
 * @param block Suspend work to execute inside the interactor context
 * @return Result of [block], or cached value when available
 */
suspend fun <T> Interactor.withInteractorContext(
    cacheOptions: CacheOptions? = null,
    retryOptions: RetryOptions<T> = RetryOptions(0),
    clock: Clock = Clock.systemDefaultZone(),
    block: suspend CoroutineScope.() -> T,
): T {
    // Taken before the block runs, so a cached entry is stamped with when the request started, not
    // when it finished.
    val now = clock.millis()
    val shouldCache = coroutineContext[AllowCacheCoroutineContextElement.Key]?.allowCache == true
    val interactorErrorHandler = coroutineContext[InteractorErrorHandler.Key]
    // Read before the interactor element is added below, so only the outermost call wraps
    // exceptions; nested calls see the element and rethrow errors unchanged.
    val shouldTransformException =
        coroutineContext[InteractorCoroutineContextElement.Key] == null

    return withContext(
        InteractorDispatcherProvider.dispatcher + InteractorCoroutineContextElement(true),
    ) {
        // A cache hit returns at once, skipping the block, the retries and the cache write.
        if (shouldCache && cacheOptions != null) {
            cache.get<T>(cacheOptions.key, cacheOptions.secondaryKey)?.let {
                return@withContext it
            }
        }

        // Starts at -1 so the first pass is attempt 0; with a retryCount of 0 the block runs once.
        var attempt = -1

        while (true) {
            attempt++
            try {
                // Wait for any in-flight retry request started after an earlier failure
                retryRequestDeferred?.await()

                if (attempt > 0) {
                    delay(retryOptions.delayForRetryAttempt(attempt))
                }

                val result = coroutineScope {
                    // If retry execution is needed, allow cache is set to false
                    // to force fetching of fresh data
                    if (attempt > 0 && retryOptions.forceRefreshDuringRetry) {
                        // Nested interactor calls inside the block see caching disabled and skip
                        // their cache reads.
                        withContext(AllowCacheCoroutineContextElement(false)) {
                            block()
                        }
                    } else {
                        block()
                    }
                }

                // A successful result can still be retried; only the result that is finally
                // returned is written to the cache.
                if (attempt < retryOptions.retryCount && retryOptions.retryCondition(Result.success(result))) {
                    continue
                }

                // Store fetch result in cache
                cacheOptions?.let {
                    if (it.allowWrite) {
                        cache.set(
                            it.key,
                            it.secondaryKey,
                            it.expirationPolicy,
                            now,
                            result,
                        )
                    }
                }

                return@withContext result
            } catch (e: Exception) {
                // This path does not check retryCount; it retries for as long as the handler
                // returns options, and each pass still raises the attempt index and its delay.
                val awaitRetryOptions = interactorErrorHandler?.awaitRetryOptionsOrNull(e)
                if (awaitRetryOptions == null) {
                    if (!retryOptions.retryCondition(Result.failure(e)) || attempt >= retryOptions.retryCount) {
                        throw if (shouldTransformException && (e is IOException || e is HttpException)) {
                            InteractorException(e)
                        } else {
                            e
                        }
                    }
                } else if (retryRequestDeferred == null) {
                    // Ensure that only one deferred exists; concurrent calls wait on it
                    retryRequestDeferred = async {
                        interactorErrorHandler?.awaitRetry(awaitRetryOptions)
                    }
                    // Reset in finally so a later failure can start a new retry request even if
                    // this one threw.
                    try {
                        retryRequestDeferred?.await()
                    } finally {
                        retryRequestDeferred = null
                    }
                }
            }
        }
        // The loop above only ends by returning or throwing; this line gives the block its type.
        @Suppress("UNREACHABLE_CODE")
        throw IllegalStateException()
    }
}

/**
 * Removes a single cache entry using its [CacheKey].
 *
 * Does not change dispatcher context.
 *
 * @param cacheKey Typed key identifying the entry to remove
 */
suspend fun Interactor.invalidateCache(cacheKey: CacheKey) {
    coroutineContext[InteractorCoroutineContextElement.Key]
    cache.remove(cacheKey)
}

/**
 * Removes a cache entry by raw key string.
 *
 * Delegates to the [CacheKey] overload using [StringCacheKey] as the key implementation.
 *
 * @param cacheKey Raw key string to invalidate
 */
suspend fun Interactor.invalidateCache(cacheKey: String) {
    return this.invalidateCache(StringCacheKey(cacheKey))
}

/**
 * Clears all entries from the interactor cache.
 */
suspend fun clearInteractorCache() {
    withContext(InteractorDispatcherProvider.dispatcher) { cache.clear() }
}

private fun <T> RetryOptions<T>.delayForRetryAttempt(attemptNumber: Int): Long {
    val rawDelay =
        when {
            attemptNumber <= 0 -> 0L
            // With initialDelay 1000 and factor 2.0, attempts 1, 2, 3 and 4 wait 1000, 2000, 4000
            // and 6000 ms.
            attemptNumber == 1 -> initialDelay
            else ->
                (initialDelay * delayIncrementFactor * (attemptNumber - 1)).toLong()
        }
    // A negative value becomes 0, then the result is capped at maxDelay.
    return rawDelay.coerceAtLeast(0L).coerceAtMost(maxDelay)
}
