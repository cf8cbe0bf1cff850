package com.telreren.android.chat.ui.chat

/**
 * Being an object, it holds no reference to any view model.
 */
internal object ClearedStringIgnorer : (String) -> Unit {
    override fun invoke(text: String) {
        // No-op callback used once the view model has been cleared.
    }
}
