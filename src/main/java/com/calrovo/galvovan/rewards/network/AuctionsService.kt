/*
 * Retrofit interface for auction calls: listing auctions and the user's auction activity, then
 * claiming or bidding on one auction by its id. Every method is a suspend function, so it must be
 * called from a coroutine. The two list calls return decoded bodies directly, so a non-2xx reply
 * reaches the caller as an exception. Claim and bid return Response, so callers check the status
 * themselves.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.AuctionActivityResponse
import com.calrovo.galvovan.rewards.network.model.AuctionOverviewResponse
import com.calrovo.galvovan.rewards.network.model.BidRequest
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuctionsService {

    @GET("auctions/v1")
    suspend fun getAuctions(): List<AuctionOverviewResponse>

    /**
     * With no arguments the query sends offset=0, limit=0 and count=100.
     */
    @GET("rewards/v1/activities/auctions")
    suspend fun getAuctionActivities(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("count") count: Int = 100
    ): List<AuctionActivityResponse>

    @POST("auctions/v1/{auctionId}/claim")
    suspend fun claimAuction(
        @Path("auctionId") auctionId: String,
        @Body claimRequest: ClaimRewardRequest
    ): Response<ClaimRewardRequest>

    @POST("auctions/v1/{auctionId}/bid")
    suspend fun bidOnAuction(
        @Path("auctionId") auctionId: String,
        @Body bidRequest: BidRequest
    ): Response<Unit>
}
