/*
 * Suspend Retrofit calls for the marketplace: current and past instances, the opt-in post, and an
 * exchange that answers with an instances response.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.MarketplaceExchangeRequest
import com.calrovo.galvovan.rewards.network.model.MarketplaceInstancesResponse
import com.calrovo.galvovan.rewards.network.model.MarketplaceItemResponse
import com.calrovo.galvovan.rewards.network.model.MarketplaceOptInRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Marketplace instances, their history, the data-sharing opt-in and exchanges.
 */
interface MarketplaceService {

    @GET("rewards/v1/marketplace/instances")
    suspend fun getMarketplaceAllInstances(): MarketplaceInstancesResponse

    /**
     * The return type is nullable, so callers must handle a null list as well as an empty one.
     */
    @GET("rewards/v1/marketplace/instances/history")
    suspend fun getMarketplaceAllHistoryInstances(): List<MarketplaceItemResponse>?

    @POST("rewards/v1/marketplace/optIn")
    suspend fun postMarketplaceOptInStatus(@Body request: MarketplaceOptInRequest): Response<Unit>

    /**
     * rewardId goes in the path and the exchange details go in the body; the answer has the same
     * type as getMarketplaceAllInstances.
     */
    @POST("rewards/v1/marketplace/{rewardId}/exchange")
    suspend fun postMarketplaceExchange(
        @Path("rewardId") rewardId: String,
        @Body request: MarketplaceExchangeRequest,
    ): MarketplaceInstancesResponse
}
