package com.calrovo.galvovan.rewards.shared.interactor.models

/**
 * Special-rewards heading and the "presented by" line.
 */
data class SpecialRewardsData(
    val header: String,
    val body: String
)
