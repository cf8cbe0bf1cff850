package com.telreren.android.chat.ui.chat

/**
 * Being an object, it holds no reference to any view model.
 */
internal object ClearedFlagIgnorerB : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        // No-op callback used once the view model has been cleared.
    }
}
