/*
 * Groups auction overviews into three lists: special-reward, available and completed auctions.
 */
package com.calrovo.galvovan.auctions.interactor.model

data class AuctionsListData(
    val specialRewardsAuctions: List<AuctionOverviewData>,
    val availableAuctions: List<AuctionOverviewData>,
    val completedAuctions: List<AuctionOverviewData>
)
