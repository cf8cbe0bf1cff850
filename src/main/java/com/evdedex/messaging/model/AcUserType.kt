/*
 * Kinds of user, resolved from a stored ordinal with a fallback.
 */
package com.evdedex.messaging.model

enum class AcUserType {
    CONTROLLER,
    HUMAN,
    BOT,
    UNKNOWN;

    companion object {
        /**
         * Out-of-range ordinals, such as 4 or -1, return the given default type.
         */
        @JvmStatic
        fun typeOfOrDefault(ordinal: Int, type: AcUserType): AcUserType =
            AcUserType.values().getOrNull(ordinal) ?: type
    }
}
