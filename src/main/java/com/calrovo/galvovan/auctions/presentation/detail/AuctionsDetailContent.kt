/*
 * Holds the UI state for the auction detail screen as one immutable snapshot. It combines raw
 * numbers such as balance, bid amounts and bid count with text that is already formatted for
 * display. Being a data class, changes are made with copy, and callers set only the fields they
 * change.
 */
package com.calrovo.galvovan.auctions.presentation.detail

import android.text.SpannableString
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsContent
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetContent

/**
 * With every default, the screen is hidden and the bid input, win view and recent bidder are off.
 * The continue button is the one view shown by default. Null bid amounts, required coins, image
 * URL or error mean the value is absent, not zero.
 */
data class AuctionsDetailContent(
    val isVisible: Boolean = false,
    val miniBalanceWidgetContent: MiniBalanceWidgetContent? = null,
    val auctionsContent: AuctionsContent? = null,
    val coinsBalance: Int = 0,
    val currentBidAmount: Int? = null,
    val bidIncrement: Int = 0,
    val requiredCoins: Int? = null,
    val recentBidderImgUrl: String? = null,
    val endDateText: String = "",
    val showLegalText: Boolean = false,
    val legalText: SpannableString? = null,
    val errorMessage: String? = null,
    val errorMessageContentDescription: String? = null,
    val continueButtonText: String = "",
    val showBidInput: Boolean = false,
    val showWinView: Boolean = false,
    val userWon: Boolean = false,
    val showRecentBidder: Boolean = false,
    val isUserWinning: Boolean = false,
    val showContinueButton: Boolean = true,
    val rewardStatus: RewardStatus? = null,
    val startingBid: Int = 0,
    val requiredCoinsText: String = "",
    val coinsSpentText: String = "",
    val numBids: Int = 0,
    val numBidsLabel: String = "",
    val remainingTimeText: CharSequence? = null,
)
