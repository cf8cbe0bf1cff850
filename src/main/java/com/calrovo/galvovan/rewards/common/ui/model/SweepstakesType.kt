/*
 * Four sweepstakes kinds; the declaration order sets each constant's ordinal.
 */
package com.calrovo.galvovan.rewards.common.ui.model

enum class SweepstakesType {
    ALL,
    ACTIVITY_REWARDS,
    SPECIAL_REWARDS,
    COMPLETED,
}
