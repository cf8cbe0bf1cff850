/*
 * Holds the special rewards header and body text returned by the rewards interactor.
 */
package com.calrovo.galvovan.rewards.interactor

data class SpecialRewardsData(
    val header: String,
    val body: String
)
