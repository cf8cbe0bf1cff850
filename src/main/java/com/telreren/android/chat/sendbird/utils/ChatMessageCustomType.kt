/*
 * Maps the custom-type strings carried on chat messages to enum constants, with NONE covering the
 * empty string and any string that has no match.
 */
package com.telreren.android.chat.sendbird.utils

import androidx.annotation.Keep
import com.telreren.android.chat.utils.ChatLogger

@Keep
enum class ChatMessageCustomType(val value: String) {
    ROUTING_CHOICE("routingChoice"),
    ROUTING_RESPONSE("routingResponse"),
    QUEUE_POSITION("queuePosition"),
    NOTIFICATION("notification"),
    NONE("");

    companion object {
        val TAG = ChatMessageCustomType::class.simpleName
        /**
         * Built once from each constant's value; values must stay unique, since associateBy would
         * let a later constant replace an earlier one.
         */
        private val map = values().associateBy(ChatMessageCustomType::value)
        /**
         * The also block is attached to NONE, so it runs only when the lookup misses:
         * "queuePosition" returns QUEUE_POSITION silently, "" returns NONE silently, and "foo"
         * returns NONE and logs a warning unless logUnknown is false.
         */
        fun fromString(type: String, logUnknown: Boolean = true): ChatMessageCustomType =
            map[type] ?: NONE
            .also {
                if (logUnknown) ChatLogger.w(TAG, "Unimplemented chat message custom type: $type")
            }
    }
}
