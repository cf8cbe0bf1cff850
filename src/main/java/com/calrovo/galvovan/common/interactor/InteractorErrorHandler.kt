package com.calrovo.galvovan.common.interactor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Placed in a coroutine context, it is asked by [withInteractorContext] whether a failed call
 * should wait ([awaitRetry]) and then be made again.
 */
abstract class InteractorErrorHandler : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<InteractorErrorHandler>

    abstract fun awaitRetryOptionsOrNull(error: Throwable): AwaitRetryOptions?

    abstract suspend fun awaitRetry(options: AwaitRetryOptions)
}
