package com.calrovo.galvovan.common.interactor

/**
 * The error shown while a failed interactor call waits to be retried.
 */
data class AwaitRetryOptions(
    val title: String,
    val message: String,
    val description: String,
)
