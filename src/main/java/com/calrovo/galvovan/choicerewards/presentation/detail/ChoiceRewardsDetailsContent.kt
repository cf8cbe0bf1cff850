/*
 * Holds what the choice-rewards details page shows; the banner, reward details and cart may each
 * be null.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import com.calrovo.galvovan.rewards.common.ui.view.BannerContent

data class ChoiceRewardsDetailsContent(
    val pageTitle: String,
    val bannerContent: BannerContent?,
    val rewardDetails: RewardDetailsContent?,
    val rewardsCart: RewardsCart?,
    val yourOverviewContentDescription: String,
)
