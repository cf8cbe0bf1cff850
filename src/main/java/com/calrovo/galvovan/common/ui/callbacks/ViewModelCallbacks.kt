package com.calrovo.galvovan.common.ui.callbacks

import com.calrovo.galvovan.common.ui.BaseViewModel
import timber.log.Timber

/**
 * This class holds ViewModel callback lambdas by ID, for lookup upon
 * signaling by the UI (fragment or view).
 *
 * **WARNING**: callbacks stay stored until [unregister] is called for
 * the owning [BaseViewModel].
 */
object ViewModelCallbacks {
    data class CallbackInfo<T>(
        val callback: Any,
        val inputType: Class<T>?
    )

    val callbacks = mutableMapOf<String, CallbackInfo<*>>()
    /**
     * Per-view-model index of registered IDs, so unregister can drop exactly that model's entries.
     */
    val callbackIds = mutableMapOf<BaseViewModel<*>, MutableSet<String>>()

    /**
     * Returns the callback corresponding to the given [callbackId], if the
     * ID is known. Callbacks dispatched by ID are assumed to be void-input
     * callbacks.
     */
    fun get(callbackId: String): (() -> Unit)? {
        val callbackInfo = callbacks[callbackId]
        if (callbackInfo == null) {
            Timber.e("Unknown callback ID: $callbackId")
        } else if (callbackInfo.inputType == null) {
            // A null input type marks a no-argument callback, which is what makes this unchecked
            // cast hold.
            return callbackInfo.callback as () -> Unit
        } else {
            // A typed callback is never invoked without input; the caller gets null instead.
            Timber.e("Bad callback input type: expected ${callbackInfo.inputType.simpleName}, but was void")
        }

        return null
    }

    /**
     * Determines if the given [callbackId] corresponds to a known
     * callback, which has been previously registered.
     */
    fun containsId(callbackId: String): Boolean {
        return callbacks.containsKey(callbackId)
    }

    /**
     * Releases any callbacks stored for the given [BaseViewModel].
     * @see [ViewModelCallbacks]
     */
    fun unregister(viewModel: BaseViewModel<*>) {
        // Unknown view models are a no-op.
        callbackIds[viewModel]?.forEach { callbacks.remove(it) }
        callbackIds.remove(viewModel)
    }
}
