/*
 * Maps interactor auction data to the presentation content that the landing list renders.
 * AuctionsListData is split into three lists, and each auction is converted one by one through
 * toAuctionsContent. That conversion derives the ended date, the time-left text, the winner, and a
 * spoken description chosen by reward status. getFormattedTimeStamp builds the styled
 * remaining-time text that goes on each card. The private status checks decide which description
 * template is used.
 */
package com.calrovo.galvovan.auctions.presentation.ext

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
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
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Each section keeps its own order and size, since the mapping is one to one.
 */
fun AuctionsListData.toAuctionsContent(resources: Resources) =
    AuctionsListContent(
        specialRewardsContent = specialRewardsAuctions.toAuctionsContentList(resources),
        availableContent = availableAuctions.toAuctionsContentList(resources),
        completedContent = completedAuctions.toAuctionsContentList(resources),
    )

/**
 * The list is created at the input's size and filled in order. An empty input gives an empty list.
 */
fun List<AuctionOverviewData>.toAuctionsContentList(resources: Resources): List<AuctionsContent> {
    val list: ArrayList<AuctionsContent> = ArrayList(size)
    for (auction in this) {
        list.add(auction.toAuctionsContent(resources))
    }
    return list
}

fun AuctionOverviewData.toAuctionsContent(resources: Resources): AuctionsContent {
    // Check whether user has won, claimed or missed the auction and show bid end date
    val auctionCompletedDate = if (
        rewardStatus == RewardStatus.WON || rewardStatus == RewardStatus.CLAIMED || expired
    ) {
        // Use the timestamp while the auction end date is still in the future.
        val date =
            if (LocalDateTime.now().isBefore(details.end)) {
                // This timestamp is used while the end is still ahead; once the end has passed,
                // the end time is used instead.
                timestamp
            } else {
                details.end
            }

        // The date is formatted as month/day/two-digit year. It is null only when the chosen date
        // is null, and it is null for auctions that are not won, claimed or expired. Either way,
        // showDateEnded becomes false.
        date?.format(DateTimeFormatter.ofPattern("MM/dd/yy"))
    } else {
        null
    }
    val rewardName = details.rewardData.template.displayName.orEmpty()
    // The same flag controls whether the card shows remaining time and whether timeVo holds a
    // spoken duration. When the flag is false, timeVo is empty.
    val showTimeLeft = details.end.isLessThanAMonth
    val timeVo = if (showTimeLeft) {
        details.end.getDurationTillFutureDate(resources = resources).durationContentDescription
    } else {
        ""
    }
    // The winner is only exposed once the auction is completed
    val highBidUserImageUrl = if (isAuctionCompleted) winners.firstOrNull() else null
    // This flag is read only by the fallback description branch below.
    val showRequiredCoins = currentBid != null
    // The own bid's coins text is built only when the user has a bid. Otherwise it is an empty
    // string, so later format arguments are never null.
    val ownHighBidCoins = if (ownHighBid != null) {
        resources.getString(R.string.auctions_coins, ownHighBid.toString())
    } else {
        ""
    }
    // A null bid count counts as 0, both for choosing the plural form and for the number shown.
    // recentBidder takes the first winner whatever the auction state, while auctionWinner is set
    // only for completed auctions.
    val auctionsCardView = AuctionsContent(
        id = details.id.orEmpty(),
        displayName = rewardName,
        currentBid = currentBid,
        isUserWinning = isUserWinning,
        imageUrl = details.rewardData.template.images?.p540,
        numBids = resources.getQuantityString(
            R.plurals.auctions_number_of_bids,
            details.currentNumberOfBids ?: 0,
            details.currentNumberOfBids ?: 0
        ),
        recentBidder = winners.firstOrNull(),
        canPurchase = isUserAllowedPurchase,
        purchaseValue = details.purchaseValue,
        showRemainingTime = showTimeLeft,
        remainingTime = details.end.getFormattedTimeStamp(
            userHasWon = userWon,
            resources = resources
        ),
        remainingTimeVO = timeVo,
        description = details.rewardData.template.description.orEmpty(),
        isAuctionCompleted = isAuctionCompleted,
        hasUserWonAuction = userWon,
        showDateEnded = !auctionCompletedDate.isNullOrEmpty(),
        dateEnded = auctionCompletedDate,
        rewardStatus = rewardStatus,
        claimed = rewardStatus == RewardStatus.CLAIMED,
        auctionWinner = highBidUserImageUrl,
        showAuctionWinner = !highBidUserImageUrl.isNullOrEmpty(),
        startingBid = details.startingBid,
        activityColl = activityColl,
        contentDescription = when {
            // The branch order matters: CLAIMED matches here first, so only WON reaches the next
            // branch. Statuses that match no check fall through to the required-coins template.
            isAuctionClosed() -> {
                resources.getString(
                    R.string.auctions_completed_item_card_vo,
                    rewardName,
                    ownHighBidCoins,
                    resources.getString(R.string.auctions_ended_label, auctionCompletedDate)
                )
            }

            // Won auctions use their own template, with the user's bid coins and the ended label.
            isAuctionWon() -> {
                resources.getString(
                    R.string.auction_completed_won_item_card_vo,
                    rewardName,
                    ownHighBidCoins,
                    resources.getString(R.string.auctions_ended_label, auctionCompletedDate)
                )
            }

            // The spoken price is the current bid, or the starting bid when no bid exists yet. It
            // is followed by the remaining-time description, which may be empty.
            isAuctionActive() -> {
                resources.getString(
                    R.string.auction_item_card_vo,
                    rewardName,
                    currentBid?.let { resources.getString(R.string.auctions_coins, it.toString()) }
                        ?: resources.getString(R.string.auctions_coins, details.startingBid.toString()),
                    timeVo
                )
            }

            else -> {
                // Without a current bid, the coins argument is an empty string, so the template
                // only gets the reward name plus blank text.
                resources.getString(
                    R.string.auction_required_coins_template,
                    rewardName,
                    if (showRequiredCoins) {
                        resources.getString(R.string.auctions_coins, this.currentBid.toString())
                    } else {
                        ""
                    }
                )
            }
        },
        expired = expired
    )
    return auctionsCardView
}

/**
 * Counts COMPLETED, ENTERED, DECLINED and CLAIMED as closed. This check runs before the won and
 * active checks.
 */
private fun AuctionOverviewData.isAuctionClosed() =
    rewardStatus == RewardStatus.COMPLETED || rewardStatus == RewardStatus.ENTERED ||
        rewardStatus == RewardStatus.DECLINED || rewardStatus == RewardStatus.CLAIMED

private fun AuctionOverviewData.isAuctionWon() = rewardStatus == RewardStatus.WON

private fun AuctionOverviewData.isAuctionActive() = rewardStatus == RewardStatus.ACTIVE

/**
 * Returns an ended label when the user has won. Otherwise it returns styled duration text when
 * isLessThanAMonth holds, or null. The won check comes first, so won auctions never show a
 * countdown.
 */
fun LocalDateTime.getFormattedTimeStamp(userHasWon: Boolean, resources: Resources): SpannableString? {
    val text: SpannableString?
    val endOfText = this.getDurationTillFutureDate(resources = resources).duration

    if (userHasWon) {
        // This uses the shared formatter from the detail view model, not the month/day/year
        // pattern used for dateEnded.
        val date = AuctionsDetailViewModel.endedOnDateFormatter.format(this)
        val ended = resources.getString(R.string.auctions_ended_label, date)
        text = SpannableString(ended)
    } else if (isLessThanAMonth) {
        text = SpannableString(endOfText)
        // When isAnHourLeft holds, the whole text turns crimson and bold. Otherwise it is black
        // and normal weight. Each span covers index 0 to the text length.
        if (isAnHourLeft()) {
            text.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.crimson, null)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            text.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.black, null)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } else {
        // A null result means no remaining-time text. The caller also sets showRemainingTime from
        // isLessThanAMonth.
        text = null
    }

    return text
}
