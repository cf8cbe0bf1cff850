package com.calrovo.galvovan.common.interactor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single shared instances, so every launch reuses the same allow-cache element instead of
 * allocating one.
 */
private val allowCacheCoroutineContextElement = AllowCacheCoroutineContextElement()

private val disAllowCacheCoroutineContextElement = AllowCacheCoroutineContextElement(false)

/**
 * Launches [block] in this scope. Unless [forceRefresh] is set, the launched coroutine carries
 * the allow-cache context element, added to [context] or, when none is given, to the scope's context.
 */
fun CoroutineScope.interactorLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    forceRefresh: Boolean = false,
    block: suspend CoroutineScope.() -> Unit,
): Job = if (forceRefresh) {
    // No cache element is added here, so any cache element already in the scope's context is
    // inherited unchanged.
    launch(context, start, block)
} else {
    // On a same-key clash, elements on the right of + win, so a cache element already in the given
    // or scope context overrides this one.
    launch(
        allowCacheCoroutineContextElement +
                if (context == EmptyCoroutineContext) coroutineContext else context,
        start,
        block,
    )
}


/**
 * This can be used to force refreshes within a multi method CoroutineScope.
 *
 * Runs [block] in the current context plus [context], with the disallow-cache element when
 * [forceRefresh] is set and the allow-cache element otherwise.
 */
suspend fun <T> withForceRefreshContext(
    context: CoroutineContext? = null,
    forceRefresh: Boolean = true,
    block: suspend CoroutineScope.() -> T,
): T {
    // A null context leaves the current context as is; otherwise its elements replace the matching
    // ones.
    val baseContext = context?.let(coroutineContext::plus) ?: coroutineContext
    // The cache element is added last, so it overrides any same-key element in baseContext.
    return withContext(
        if (forceRefresh) baseContext + disAllowCacheCoroutineContextElement
        else (baseContext + allowCacheCoroutineContextElement),
        block
    )
}
