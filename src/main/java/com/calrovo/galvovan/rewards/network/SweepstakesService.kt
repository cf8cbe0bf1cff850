/*
 * Declares Retrofit calls to list sweepstakes activities and to enter a sweepstakes for a reward.
 * Both return bare models, so a non-2xx status surfaces as an HttpException.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.RewardActivityResponse
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SweepstakesService {

    /**
     * All three defaults are always sent, so a call with no arguments requests
     * ?offset=0&limit=0&count=100.
     */
    @GET("rewards/v1/activities/sweepstakes")
    suspend fun getSweepsActivities(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
        @Query("count") count: Int = 100,
    ): List<RewardActivityResponse>

    @POST("rewards/v1/transaction/{rewardId}/enterSweepstakes")
    suspend fun enterSweepstakes(
        @Path("rewardId") rewardId: String,
        @Body sweepstakesEntryRequest: SweepstakesEntryRequest,
    ): SweepstakesEntryResponse
}
