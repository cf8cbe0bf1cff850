/*
 * Holds one immutable snapshot of a charity details screen, with display flags, text, coin counts
 * and donation progress values in a single data class.
 */
package com.calrovo.galvovan.donations.presentation.detail

import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetContent

/**
 * A no-argument instance is the empty state: flags false, strings empty, numbers zero, list empty,
 * and the nullable widget and error fields null. As a data class, an update is made with copy()
 * naming only the fields that change.
 */
data class CharityDetailsContent(
    val showContent: Boolean = false,
    val miniBalanceWidgetContent: MiniBalanceWidgetContent? = null,
    val coinsBalance: Int = 0,
    val charityName: String = "",
    val showRemainTime: Boolean = false,
    val remainTime: String = "",
    val remainTimeVo: String = "",
    val errorMessage: String? = null,
    val errorMessageContentDescription: String? = null,
    val remainCoins: Int = 0,
    val showRecentDonor: Boolean = false,
    val recentDonorAvatarUrl: String = "",
    val charityImageURL: String = "",
    val recentDonorName: String = "",
    val recentDonorAmount: String = "",
    val aboutTitle: String = "",
    val aboutDescription: String = "",
    val isSpecialRewards: Boolean = false,
    val specialRewardDetailsText: String = "",
    val specialRewardCoinsLeftText: String = "",
    val donationsProgressAmount: Float = 0f,
    val donationsProgressCheckPointLabels: List<String> = emptyList(),
    val donationsProgressCoinsDonatedTitleLabel: String = "",
    val donationsProgressCoinsDonatedSubtitleLabel: String = "",
    val donationsProgressContentDescription: String = "",
    val isGoalReached: Boolean = false,
    val charityGoal: Int = 0,
)
