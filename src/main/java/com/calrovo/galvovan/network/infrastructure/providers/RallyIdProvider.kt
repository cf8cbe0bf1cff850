package com.calrovo.galvovan.network.infrastructure.providers

/**
 * Callback to provide the current user's Rally ID
 */
class RallyIdProvider(
    private val callback: (() -> String)?
) {
    /**
     * Returns the current user's Rally ID
     */
    fun rallyId(): String? = callback?.invoke()
}
