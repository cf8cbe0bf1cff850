/*
 * Declares Retrofit suspend endpoints for listing sweepstakes activities and available reward
 * instances, and for entering a sweepstakes by reward id with a request body. Every call returns
 * the parsed body directly, so HTTP errors are thrown instead of returned.
 */
package com.calrovo.galvovan.network.services

import com.calrovo.galvovan.network.model.AvailablePartnerRewardResponse
import com.calrovo.galvovan.network.model.RewardActivityResponse
import com.calrovo.galvovan.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.network.model.SweepstakesEntryResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paging arguments have Kotlin defaults, so a call that passes none sends offset=0 and
 * limit=0, plus count=100 for getSweepsActivities, as query parameters.
 */
interface SweepstakesService {

    /**
     * Gets available sweepstakes.
     */
    @GET("rewards/v1/activities/sweepstakes")
    suspend fun getSweepsActivities(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("count") count: Int = 100
    ): List<RewardActivityResponse>

    /**
     * Gets available rewards/sweepstakes instances.
     */
    @GET("rewards/v1/instances/available")
    suspend fun getAvailableRewards(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0
    ): List<AvailablePartnerRewardResponse>

    /**
     * Submits response to enter user into the sweepstakes.
     */
    @POST("rewards/v1/transaction/{rewardId}/enterSweepstakes")
    suspend fun enterSweepstakes(
        @Path("rewardId") rewardId: String,
        @Body body: SweepstakesEntryRequest
    ): SweepstakesEntryResponse
}
