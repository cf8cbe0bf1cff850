/*
 * Maps a member's role string to ADVISER, MEMBER or BOT, and to null for anything else.
 */
package com.telreren.android.chat.sendbird.utils

import androidx.annotation.Keep
import com.telreren.android.chat.utils.ChatLogger

@Keep
enum class MemberType(val value: String) {
    ADVISER("adviser"),
    MEMBER("member"),
    BOT("bot");

    companion object {
        val TAG = MemberType::class.simpleName
        /**
         * Rebuilds the value map on each call; a null or unmatched type returns null and logs a
         * warning when logUnknown is true, so "bot" gives BOT but "Bot" gives null.
         */
        fun fromString(type: String?, logUnknown: Boolean = true): MemberType? =
            values().associateBy(MemberType::value)[type]
                .apply {
                    if (this == null && logUnknown) ChatLogger.w(TAG, "Unimplemented member type: $type")
                }
    }
}
