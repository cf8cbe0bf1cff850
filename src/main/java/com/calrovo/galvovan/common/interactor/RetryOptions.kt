package com.calrovo.galvovan.common.interactor

/**
 * How often and how soon an interactor call is made again: up to [retryCount] more attempts while
 * [retryCondition] accepts the last result or error, waiting from [initialDelay] ms, growing by
 * [delayIncrementFactor], at most [maxDelay] ms.
 */
data class RetryOptions<T>(
    val retryCount: Int,
    val initialDelay: Long = 1_000L,
    val delayIncrementFactor: Double = 2.0,
    val maxDelay: Long = 10_000L,
    val forceRefreshDuringRetry: Boolean = true,
    val retryCondition: (Result<T>) -> Boolean = { it.isFailure },
)
