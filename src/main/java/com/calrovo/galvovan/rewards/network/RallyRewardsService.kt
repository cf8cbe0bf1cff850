/*
 * Retrofit interface for gift-card and reward redemption: special rewards wording, past gift card
 * orders, brands, new orders, user addresses, visible reward instances and claiming. Every method
 * returns the decoded body directly rather than a Response, so a non-2xx reply surfaces to the
 * caller as an exception from Retrofit.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.network.infrastructure.interceptor.EligibilityIdHeader
import com.calrovo.galvovan.rewards.network.model.AvailableRewardsResponse
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest
import com.calrovo.galvovan.rewards.network.model.GiftCardBrandsResponse
import com.calrovo.galvovan.rewards.network.model.GiftCardOrderRequest
import com.calrovo.galvovan.rewards.network.model.GiftCardOrderResponse
import com.calrovo.galvovan.rewards.network.model.RedeemedGiftCardResponse
import com.calrovo.galvovan.rewards.network.model.RedemptionResponse
import com.calrovo.galvovan.rewards.network.model.SpecialRewardsResponse
import com.calrovo.galvovan.rewards.network.model.UserAddressesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface RallyRewardsService {

    @GET("v1/specialRewardsLanguage")
    suspend fun getSpecialRewardsLanguage(): SpecialRewardsResponse

    /**
     * offset and count are passed as strings, unlike the Int paging in getAvailableRewards. The
     * eligibility id rides as a request tag.
     */
    @GET("v1/activities/incomm")
    suspend fun getRedeemedGiftCards(
        @Query("offset") offset: String,
        @Query("count") count: String,
        @Tag eligibilityIdHeader: EligibilityIdHeader
    ): List<RedeemedGiftCardResponse>

    @POST("v1/giftCards/incomm/order")
    suspend fun postGiftCardOrder(
        @Body giftCardOrderRequest: GiftCardOrderRequest,
        @Tag eligibilityIdHeader: EligibilityIdHeader
    ): GiftCardOrderResponse

    @GET("v2/giftCards/incomm/brands")
    suspend fun getGiftCardBrands(
        @Query("isChoiceRewardsUser") isChoiceRewardsUser: Boolean
    ): GiftCardBrandsResponse

    /**
     * eligibilityId goes both into the query, where a null value drops the parameter, and into the
     * tag.
     */
    @GET("v1/profileData/userAddresses")
    suspend fun getUserAddresses(
        @Query("eligibilityId") eligibilityId: String?,
        @Tag eligibilityIdHeader: EligibilityIdHeader
    ): UserAddressesResponse

    /**
     * With the defaults the query is rewardType=all&offset=0&limit=0.
     */
    @GET("v2/instances/visible")
    suspend fun getAvailableRewards(
        @Query("rewardType") rewardType: String = "all",
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 0,
    ): AvailableRewardsResponse

    @POST("v1/activities/claim")
    suspend fun postClaimReward(@Body claimRewardRequest: ClaimRewardRequest): RedemptionResponse
}
