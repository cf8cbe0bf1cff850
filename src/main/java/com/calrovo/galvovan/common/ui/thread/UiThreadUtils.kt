package com.calrovo.galvovan.common.ui.thread

import android.os.Looper

/**
 * Cached main [Looper] of the application.
 */
val mainLooper: Looper by lazy { Looper.getMainLooper() }

/**
 * Cached main [Thread] of the application.
 */
val mainThread: Thread by lazy { mainLooper.thread }

/**
 * Ensure this code is run on the Main/UI thread.
 *
 * @param lazyErrorMessage A function to return the error message for the exception thrown if it's
 * not on the main thread.
 */
fun ensureMainThread(lazyErrorMessage: (currentThread: Thread) -> String = { "Expected to run on the main thread, but was: $it" }) {
    val thread = Thread.currentThread()
    // The message lambda runs only when the check fails, which throws IllegalStateException.
    check(thread == mainThread) { lazyErrorMessage(thread) }
}
