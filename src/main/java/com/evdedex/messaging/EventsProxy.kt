package com.evdedex.messaging

import com.evdedex.api.sdk.PermissionType

/**
 * Passes the SDK's events on to the host app's callback (EvdeDex.setCallback), if one is set.
 */
class EventsProxy internal constructor(private val connection: MessagingConnection) {
    fun onError(error: LpError, message: String?) {
        connection.hostCallback?.onError(error, message)
    }

    fun onUserDeniedPermission(permissionType: PermissionType, doNotShowAgainMarked: Boolean) {
        connection.hostCallback?.onUserDeniedPermission(permissionType, doNotShowAgainMarked)
    }
}
