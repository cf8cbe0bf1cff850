/*
 * Enum of reward detail kinds, with a case-insensitive name lookup that returns null when nothing
 * matches.
 */
package com.calrovo.galvovan.rewards.shared.presentation.models

enum class RallyRewardsDetailInfoType {
    MARKETPLACE,
    SWEEPSTAKES;

    companion object {
        fun parse(value: String): RallyRewardsDetailInfoType? {
            return values().firstOrNull { it.name.equals(value, true) }
        }
    }
}
