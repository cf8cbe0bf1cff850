package com.calrovo.galvovan.common.interactor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher interactor calls run on; tests may swap it.
 */
object InteractorDispatcherProvider {
    @Volatile
    var dispatcher: CoroutineDispatcher = Dispatchers.IO
}

/**
 * Marks a coroutine as running inside an interactor call.
 */
class InteractorCoroutineContextElement(val isInteractor: Boolean) :
    AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<InteractorCoroutineContextElement>
}

/**
 * Whether interactor calls in this coroutine may read cached results.
 */
class AllowCacheCoroutineContextElement(val allowCache: Boolean = true) :
    AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<AllowCacheCoroutineContextElement>
}
