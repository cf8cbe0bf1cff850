/*
 * Holds three optional header strings for a primary progress meter: base, bonus and total.
 */
package com.calrovo.galvovan.network.rewards.model

data class CustomHeaders(
    val progressMeterPrimary: String?,
    val progressMeterPrimaryBonus: String?,
    val progressMeterPrimaryTotal: String?,
)
