/*
 * Describes one charity's template, goals, current coin total and end time; isSpecialReward is
 * nullable and defaults to false.
 */
package com.calrovo.galvovan.donations.interactor.model

import java.time.LocalDateTime

data class CharityOverview(
    val charityTemplate: CharityTemplate,
    val goals: List<CharityGoal>,
    val currentCoinDonationTotal: Int,
    val isSpecialReward: Boolean? = false,
    val end: LocalDateTime
)
