/*
 * Describes one charity: its template, goal list, coins donated so far and an optional
 * special-reward flag.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class CharityOverview(
    val charityTemplate: CharityTemplate,
    val goals: List<CharityGoal>,
    val currentCoinDonationTotal: Int,
    val isSpecialReward: Boolean?
)
