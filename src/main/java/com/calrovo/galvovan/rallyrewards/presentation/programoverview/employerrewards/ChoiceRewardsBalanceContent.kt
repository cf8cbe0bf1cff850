/*
 * Holds an optional header and action label, both null by default.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

data class ChoiceRewardsBalanceContent(
    val header: String? = null,
    val ctaLabel: String? = null
)
