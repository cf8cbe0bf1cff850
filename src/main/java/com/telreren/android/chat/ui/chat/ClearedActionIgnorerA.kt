package com.telreren.android.chat.ui.chat

/**
 * Being an object, it holds no reference to any view model.
 */
internal object ClearedActionIgnorerA : () -> Unit {
    override fun invoke() {
        // No-op callback used once the view model has been cleared.
    }
}
