/*
 * Suspends the caller until an Animator ends or is cancelled, and cancels the animator if the
 * coroutine is cancelled first.
 */
package com.calrovo.galvovan.common.ui.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Animator.startAnimationSuspending() {
    suspendCancellableCoroutine<Unit> { continuation ->
        continuation.invokeOnCancellation { cancel() }

        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeListener(this)
                // Coroutine cancellation calls cancel(), which leads back into this callback, so
                // the isActive check skips resuming a finished continuation.
                if (continuation.isActive) {
                    continuation.resume(Unit) {}
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }
        })

        start()
    }
}
