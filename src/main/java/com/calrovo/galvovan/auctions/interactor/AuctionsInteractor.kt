/*
 * Declares the auction operations, all suspend functions called from coroutines. Read methods
 * return lists of AuctionOverviewData grouped as all, available, special, non-special and
 * completed. Others return a combined AuctionsListData or one auction looked up by id, with a
 * nullable result. Two actions, bidding an Int amount and claiming with a ClaimRewardRequest, each
 * return a Boolean.
 */
package com.calrovo.galvovan.auctions.interactor

import com.calrovo.galvovan.auctions.interactor.model.AuctionOverviewData
import com.calrovo.galvovan.auctions.interactor.model.AuctionsListData
import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest

interface AuctionsInteractor : Interactor {
    suspend fun getAllAuctions(): List<AuctionOverviewData>
    suspend fun getAvailableAuctions(): List<AuctionOverviewData>
    suspend fun getAuctionsItemsList(): AuctionsListData
    suspend fun getAuctionsItemData(id: String): AuctionOverviewData?
    suspend fun getSpecialAuctions(): List<AuctionOverviewData>
    suspend fun getNonSpecialAuctions(): List<AuctionOverviewData>
    suspend fun getCompletedAuctions(): List<AuctionOverviewData>
    suspend fun bidOnAuction(auctionId: String, bid: Int): Boolean
    suspend fun claimAuction(auctionId: String, claimRewardRequest: ClaimRewardRequest): Boolean
}
