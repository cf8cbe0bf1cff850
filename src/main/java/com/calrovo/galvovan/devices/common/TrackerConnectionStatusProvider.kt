/*
 * Forwards each status update to an optional callback; when the callback is null, updates are
 * dropped without effect.
 */
package com.calrovo.galvovan.devices.common

class TrackerConnectionStatusProvider(
    private val trackerConnectionStatusCallback: ((TrackerConnectionStatus) -> Unit)?
) {
    fun updateStatus(trackerConnectionStatus: TrackerConnectionStatus) {
        trackerConnectionStatusCallback?.invoke(trackerConnectionStatus)
    }
}
