/*
 * Groups the balance section's content: benefit tile, rewards to earn, earned rewards and a
 * how-it-works tile.
 */
package com.calrovo.galvovan.ucard.interactor.model

/**
 * Every field has an empty default, so BalancesData() needs no arguments.
 */
data class BalancesData(
    val benefitTile: BenefitTileData = BenefitTileData(),
    val earnRewards: EarnRewardsData = EarnRewardsData(),
    val earnedRewards: EarnedRewardsData = EarnedRewardsData(),
    val howItWorksTile: UCardDescriptionData = UCardDescriptionData(),
)
