/*
 * Retrofit interface for rewards program overview data: earnings, a partner reward's detail, the
 * overview itself, and GraphQL calls for balance data, balance type and activity reimbursement
 * uploads. Three methods post to the same odin/api/graphql path. They differ only in the body they
 * send and the type they decode the reply into.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.AvailablePartnerRewardResponse
import com.calrovo.galvovan.rewards.network.model.OdinBody
import com.calrovo.galvovan.rewards.network.model.POResponse
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceRequest
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceTypeDataResponse
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceTypeRequest
import com.calrovo.galvovan.rewards.network.model.RewardEarningDetailsResponse
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceDataResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramOverviewService {

    @GET("programOverview/rewards/v3/programOverview/earnings")
    suspend fun getEarningDetails(): RewardEarningDetailsResponse

    @GET("rewards/v1/instances/partnerReward/{rewardId}")
    suspend fun getPartnerRewardDetail(
        @Path("rewardId") rewardId: String,
        @Query("parentActivityId") parentId: String?,
        @Query("configId") configId: String?,
        @Query("shouldIncludeParent") shouldIncludeParent: Boolean = true,
    ): AvailablePartnerRewardResponse

    @GET("programOverview/rewards/v4/programOverview")
    suspend fun getProgramOverview(): Response<POResponse>

    @POST("odin/api/graphql")
    suspend fun getRewardsBalanceData(
        @Body poRewardsBalanceRequest: PORewardsBalanceRequest
    ): Response<OdinBody<RewardsBalanceDataResponse>>

    @POST("odin/api/graphql")
    suspend fun getRewardsBalanceType(@Body balanceTypeRequest: PORewardsBalanceTypeRequest): Response<OdinBody<PORewardsBalanceTypeDataResponse>>

    /**
     * Sends a multipart form with operations and map parts plus the image part. This follows the
     * GraphQL multipart request layout, where map links the file part to a variable in operations.
     */
    @Multipart
    @POST("odin/api/graphql")
    suspend fun postActivityReimbursement(
        @Part("operations") operations: RequestBody,
        @Part("map") map: RequestBody,
        @Part imgFile: MultipartBody.Part
    ): Response<OdinBody<Unit>>
}
