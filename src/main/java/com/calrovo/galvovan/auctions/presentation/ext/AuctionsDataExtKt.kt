/*
 * Maps interactor auction data into presentation content. `toAuctionsContent` on
 * `AuctionsListData` converts each of its three lists element by element through
 * `toAuctionsContentList` into `AuctionOverviewData.toAuctionsContent`. That function derives the
 * display values: end-date text, bid-count plural, coin strings, remaining-time text and the
 * accessibility card description. Private status helpers choose the description template, and
 * `getFormattedTimeStamp` builds the styled remaining-time text. Because the code reads
 * `LocalDateTime.now()`, the same input can map differently depending on when it is called.
 */
package com.calrovo.galvovan.auctions.presentation.ext

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.calrovo.galvovan.auctions.interactor.model.AuctionOverviewData
import com.calrovo.galvovan.auctions.interactor.model.AuctionsListData
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.detail.AuctionsDetailViewModel
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsContent
import com.calrovo.galvovan.auctions.presentation.landing.AuctionsListContent
import com.calrovo.galvovan.common.ext.isAnHourLeft
import com.calrovo.galvovan.common.ext.isLessThanAMonth
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.ACTIVE
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.CLAIMED
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.COMPLETED
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.DECLINED
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.ENTERED
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus.WON
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Converts AuctionsListData -> AuctionsListContent
 */
fun AuctionsListData.toAuctionsContent(resources: Resources): AuctionsListContent {
    // Each of the three lists is mapped independently, keeping its own order.
    return AuctionsListContent(
        specialRewardsContent = specialRewardsAuctions.toAuctionsContentList(resources),
        availableContent = availableAuctions.toAuctionsContentList(resources),
        completedContent = completedAuctions.toAuctionsContentList(resources)
    )
}

/**
 * Converts List<AuctionOverviewData> -> List<AuctionsContent>
 */
fun List<AuctionOverviewData>.toAuctionsContentList(resources: Resources):
    List<AuctionsContent> {
    // The mapping is one to one, so the output has the same size and order as the input, and an
    // empty input gives an empty list.
    return mutableListOf<AuctionsContent>().apply {
        this@toAuctionsContentList.forEach {
            add(it.toAuctionsContent(resources))
        }
    }
}

/**
 * Converts AuctionOverviewData -> AuctionsContent
 */
fun AuctionOverviewData.toAuctionsContent(resources: Resources): AuctionsContent {
    // A formatted end date exists only for WON or CLAIMED status, or when the auction has expired.
    // Otherwise it is null, which later makes the content's `isAuctionCompleted` false.
    val formattedEndDate = if (rewardStatus == WON || rewardStatus == CLAIMED || expired) {
        // While the current time is still before `details.end`, `timestamp` is formatted instead
        // of the end. If the chosen value is null, `formattedEndDate` is null too.
        val wonDate = if (LocalDateTime.now().isBefore(details.end)) timestamp else details.end
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yy")
        wonDate?.format(formatter)
    } else null

    val auctionId = details.id.orEmpty()
    val title = details.rewardData.template.displayName.orEmpty()
    val imageUrl = details.rewardData.template.images?.p540
    // A null bid count is treated as 0, both for choosing the plural form and for the number
    // inserted into the text.
    val numberOfBidsPlural = resources.getQuantityString(
        R.plurals.auctions_number_of_bids,
        details.currentNumberOfBids ?: 0,
        details.currentNumberOfBids ?: 0
    )

    // Uses the first winner's entry, or null when `winners` is empty.
    val highBidText =
        winners.firstOrNull()
    val buttonEnabled = isUserAllowedPurchase
    val expirationInfo = details.end
    val userWon = userWon
    val endsSoon = details.end.isLessThanAMonth()
    // `userWon` is passed as `isCompleted`, so a won auction shows the ended-on label instead of a
    // countdown.
    val remainingTimeText = expirationInfo.getFormattedTimeStamp(
        userWon,
        resources
    )
    // When `endsSoon` is false, the duration description is the empty string, and that value also
    // reaches the active-auction card description below.
    val auctionTimeVO = if (endsSoon) {
        details.end.getDurationTillFutureDate(resources).durationContentDescription
    } else {
        ""
    }
    val description = details.rewardData.template.description.orEmpty()
    // A current bidder is exposed only for completed auctions, which in turn drives
    // `hasCurrentBidder`.
    val currentBidder = if (isAuctionCompleted) {
        winners.firstOrNull()
    } else {
        null
    }
    val purchaseValue = details.purchaseValue
    val activityCode = activityColl

    // These three flags are computed once and tested below in the order closed, won, active, so
    // the first match picks the template.
    val isAuctionClosed: Boolean = isAuctionClosed(this@toAuctionsContent)
    val isAuctionWon: Boolean = isAuctionWon(this@toAuctionsContent)
    val isAuctionActive: Boolean = isAuctionActive(this@toAuctionsContent)

    // Null values become the empty string rather than a coin label, both here and in the
    // current-bid string that follows.
    val auctionOwnBid =
        if (ownHighBid != null) {
            resources.getString(R.string.auctions_coins, ownHighBid.toString())
        } else {
            ""
        }
    val auctionCurrentBidString =
        if (currentBid != null) {
            resources.getString(R.string.auctions_coins, currentBid.toString())
        } else {
            ""
        }
    // Uses `currentBid` when it is present and otherwise falls back to `startingBid`.
    val auctionStartingBidString =
        if (currentBid != null) {
            resources.getString(R.string.auctions_coins, currentBid.toString())
        } else {
            resources.getString(R.string.auctions_coins, startingBid.toString())
        }

    // Coin values are passed to the content description as already formatted strings
    val contentDescriptionText: String = if (isAuctionClosed) {
        // The closed statuses (COMPLETED, ENTERED, DECLINED and CLAIMED) use the completed
        // template: title, own bid, and the ended label built from `formattedEndDate`.
        resources.getString(
            R.string.auctions_completed_item_card_vo,
            title,
            auctionOwnBid,
            resources.getString(
                R.string.auctions_ended_label,
                formattedEndDate
            )
        )
    } else if (isAuctionWon) {
        // WON status uses its own completed-and-won template with the same arguments.
        resources.getString(
            R.string.auction_completed_won_item_card_vo,
            title,
            auctionOwnBid,
            resources.getString(
                R.string.auctions_ended_label,
                formattedEndDate
            )
        )
    } else if (isAuctionActive) {
        // ACTIVE status inserts the title, the bid string and the duration text, which is empty
        // unless `endsSoon` is true.
        resources.getString(
            R.string.auction_item_card_vo,
            title,
            auctionStartingBidString,
            auctionTimeVO
        )
    } else {
        // Any other status falls back to the required-coins template with the current-bid string,
        // which is empty when there is no current bid.
        resources.getString(
            R.string.auction_required_coins_template,
            title,
            auctionCurrentBidString
        )
    }

    // The content's `isAuctionCompleted` comes from whether a formatted end date exists, whereas
    // the source `isAuctionCompleted` drives `showFolderContent` and `currentBidder`.
    // `hasCurrentBidder` is true only when the bidder is neither null nor empty.
    return AuctionsContent(
        id = auctionId,
        title = title,
        ownHighBid = currentBid,
        highBidFlag = isUserWinning,
        imageUrl = imageUrl,
        numberOfBids = numberOfBidsPlural,
        highBidText = highBidText,
        buttonEnabled = buttonEnabled,
        purchaseValue = purchaseValue,
        endsSoon = endsSoon,
        remainingTimeText = remainingTimeText,
        remainingTimeContentDescriptionText = auctionTimeVO,
        descriptionText = description,
        showFolderContent = isAuctionCompleted,
        userWon = userWon,
        isAuctionCompleted = !formattedEndDate.isNullOrEmpty(),
        completedItemDetailText = formattedEndDate,
        auctionStatus = rewardStatus,
        claimed = rewardStatus == CLAIMED,
        currentBidder = currentBidder,
        hasCurrentBidder = !currentBidder.isNullOrEmpty(),
        startingBid = startingBid,
        activityColl = activityCode,
        cardDescription = contentDescriptionText,
        expired = expired
    )
}

/**
 * CLAIMED counts as closed, so claimed auctions take the first description branch, even though
 * they are also treated as won for the end date.
 */
private fun isAuctionClosed(auctionsOverviewData: AuctionOverviewData) =
    auctionsOverviewData.rewardStatus == COMPLETED ||
        auctionsOverviewData.rewardStatus == ENTERED ||
        auctionsOverviewData.rewardStatus == DECLINED ||
        auctionsOverviewData.rewardStatus == CLAIMED

private fun isAuctionWon(auctionsOverviewData: AuctionOverviewData) =
    auctionsOverviewData.rewardStatus == WON

private fun isAuctionActive(auctionsOverviewData: AuctionOverviewData) =
    auctionsOverviewData.rewardStatus == ACTIVE

/**
 * Returns the ended label when `isCompleted` is true. Otherwise it returns a styled duration when
 * `isLessThanAMonth()` holds, and null in every other case.
 */
fun LocalDateTime.getFormattedTimeStamp(
    isCompleted: Boolean,
    resources: Resources
): SpannableString? {
    // The duration text comes from `getDurationTillFutureDate` applied to this date.
    val duration = getDurationTillFutureDate(resources).duration
    return when {
        isCompleted -> {
            // Uses the formatter shared from `AuctionsDetailViewModel` to format this date for the
            // ended label.
            val endedOnDateString =
                AuctionsDetailViewModel.endedOnDateFormatter.format(this)
            SpannableString(
                resources.getString(
                    R.string.auctions_ended_label,
                    endedOnDateString
                )
            )
        }
        isLessThanAMonth() -> {
            SpannableString(duration).apply {
                // Both spans cover the whole text, from 0 to its length. When `isAnHourLeft()` is
                // true the text is crimson and bold; otherwise black and normal weight is set
                // explicitly, so both cases carry styling.
                if (isAnHourLeft()) {
                    setSpan(
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.crimson,
                                null
                            )
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    setSpan(
                        ForegroundColorSpan(
                            resources.getColor(R.color.black, null)
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        else -> null
    }
}
