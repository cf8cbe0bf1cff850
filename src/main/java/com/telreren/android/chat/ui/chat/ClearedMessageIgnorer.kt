package com.telreren.android.chat.ui.chat

import com.telreren.android.chat.sendbird.api.ChatCustomData
import com.telreren.android.chat.sendbird.utils.ChatMessageCustomType

/**
 * Matches the routing choice handler's signature but holds no view model reference.
 */
internal object ClearedMessageIgnorer : (String, ChatMessageCustomType?, ChatCustomData?) -> Unit {
    override fun invoke(message: String, customType: ChatMessageCustomType?, customData: ChatCustomData?) {
        // No-op callback used once the view model has been cleared.
    }
}
