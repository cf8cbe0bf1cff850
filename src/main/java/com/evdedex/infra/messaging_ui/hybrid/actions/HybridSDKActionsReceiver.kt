package com.evdedex.infra.messaging_ui.hybrid.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdedex.infra.messaging_ui.hybrid.actions.broadcast.OnHybridSDKActionListener

/**
 * Hands each hybrid action broadcast (its intent action) to the listener.
 */
internal class HybridSDKActionsReceiver(private val listener: OnHybridSDKActionListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let { listener.onHybridSDKAction(it) }
    }
}
