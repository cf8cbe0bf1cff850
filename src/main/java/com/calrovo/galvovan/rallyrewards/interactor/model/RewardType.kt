package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * How a reward is given out: set up by the client (configured) or by the rules engine.
 */
enum class RewardType {
    CONFIGURED,
    ENGINE;

    companion object {
        /**
         * Case-insensitive; null or an unknown name gives null.
         */
        fun parse(value: String?): RewardType? =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
