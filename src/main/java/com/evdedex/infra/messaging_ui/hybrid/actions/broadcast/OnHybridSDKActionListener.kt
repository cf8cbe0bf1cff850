package com.evdedex.infra.messaging_ui.hybrid.actions.broadcast

/**
 * Hears the actions a hybrid host app broadcasts to the conversation screen.
 */
interface OnHybridSDKActionListener {
    fun onHybridSDKAction(action: String)
}
