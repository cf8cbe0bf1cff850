/*
 * Turns the service's auction data into sorted, filtered lists and sends bids and claims, for
 * which it reports only whether the call succeeded. getAvailableAuctions and getCompletedAuctions
 * are the only sources. The other list methods filter or merge their results, so each call fetches
 * from the service again. Every public method runs inside withInteractorContext.
 */
package com.calrovo.galvovan.auctions.interactor

import com.calrovo.galvovan.auctions.interactor.ext.toInteractorModel
import com.calrovo.galvovan.auctions.interactor.model.AuctionOverviewData
import com.calrovo.galvovan.auctions.interactor.model.AuctionsListData
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.rewards.network.AuctionsService
import com.calrovo.galvovan.rewards.network.model.BidRequest
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest

import kotlinx.coroutines.async

class AuctionsInteractorImpl(
    private val service: AuctionsService
) : AuctionsInteractor {

    override suspend fun getAllAuctions(): List<AuctionOverviewData> = withInteractorContext {
        // Both lists are fetched concurrently
        val availableAuctions = async { getAvailableAuctions() }
        val completedAuctions = async { getCompletedAuctions() }
        // Available entries come first, then completed ones, and duplicates are not removed, so an
        // auction in both lists appears twice.
        availableAuctions.await() + completedAuctions.await()
    }

    override suspend fun getAvailableAuctions(): List<AuctionOverviewData> = withInteractorContext {
        // Newest start comes first (start 5 before start 3). Ties are broken by reward display
        // name, then by id, both ascending.
        service.getAuctions().map { it.toInteractorModel() }
            .sortedWith(compareByDescending<AuctionOverviewData> { it.details.start }
                .thenBy { it.details.rewardData.template.displayName }
                .thenBy { it.details.id })
    }

    override suspend fun getCompletedAuctions(): List<AuctionOverviewData> =
        withInteractorContext {
            // Only expired activities are kept. Won auctions sort first, because true ranks above
            // false in descending order, then by start ascending, which puts the oldest first,
            // unlike the available list.
            service.getAuctionActivities().map { it.toInteractorModel() }
                .filter { it.expired }.sortedWith(
                    compareByDescending<AuctionOverviewData> { it.userWon }
                        .thenBy { it.details.start }
                        .thenBy { it.details.rewardData.template.displayName }
                        .thenBy { it.details.id })
        }

    override suspend fun getSpecialAuctions(): List<AuctionOverviewData> = withInteractorContext {
        filterAuctions(getAvailableAuctions(), true)
    }

    override suspend fun getNonSpecialAuctions(): List<AuctionOverviewData> =
        withInteractorContext {
            filterAuctions(getAvailableAuctions(), false)
        }

    override suspend fun getAuctionsItemsList(): AuctionsListData = withInteractorContext {
        // Fetched once and split in two, so the special and non-special lists come from the same
        // response. The completed list is a separate fetch made afterwards, not concurrently.
        val availableAuctions = getAvailableAuctions()

        AuctionsListData(
            specialRewardsAuctions = filterAuctions(availableAuctions, true),
            availableAuctions = filterAuctions(availableAuctions, false),
            completedAuctions = getCompletedAuctions()
        )
    }

    override suspend fun getAuctionsItemData(id: String): AuctionOverviewData? =
        withInteractorContext {
            // Available entries are searched before completed ones, so for a duplicated id the
            // available entry wins. Returns null when no entry matches.
            getAllAuctions().firstOrNull { it.details.id == id }
        }

    override suspend fun bidOnAuction(auctionId: String, bid: Int): Boolean = withInteractorContext {
        // Only the response's success flag is returned. Its body and error details are dropped.
        service.bidOnAuction(auctionId, BidRequest(bid)).isSuccessful
    }

    override suspend fun claimAuction(
        auctionId: String,
        claimRewardRequest: ClaimRewardRequest
    ): Boolean = withInteractorContext {
        service.claimAuction(auctionId, claimRewardRequest).isSuccessful
    }

    /**
     * Matches the flag exactly, so the true and false calls on one list together cover every entry
     * exactly once.
     */
    private fun filterAuctions(
        auctions: List<AuctionOverviewData>,
        isSpecialReward: Boolean
    ) = auctions.filter { it.details.isSpecialReward == isSpecialReward }

}
