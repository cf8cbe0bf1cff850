/*
 * Wraps a listener in a HybridSDKActionsReceiver and registers it with the system for the four
 * actions in the filter. Registration is not exported on Android 13 and later, and a failure to
 * register is logged instead of thrown.
 */
package com.evdedex.infra.messaging_ui.hybrid.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging_ui.hybrid.actions.broadcast.OnHybridSDKActionListener

/**
 * Actions the hybrid actions receiver listens for.
 */
private val intentFilter =
    IntentFilter("action.change_view_mode").apply {
        addAction("action.open_camera")
        addAction("action.open_photo_picker")
        addAction("action.show_file_chooser")
    }

internal fun createHybridActionsReceiver(onHybridSDKActionListener: OnHybridSDKActionListener): BroadcastReceiver = HybridSDKActionsReceiver(onHybridSDKActionListener)

internal fun Context.registerHybridActionsReceiver(broadcastReceiver: BroadcastReceiver) {
    // runCatching keeps any exception from registerReceiver away from the caller and sends it to
    // onFailure.
    runCatching {
        // RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, intentFilter)
        }
    }.onFailure {
        LPLog.d("HybridSDKActions", "Failed to register broadcast receiver", it)
    }
}
