/*
 * Declares two parameterless Retrofit GET endpoints, each suspending until the response body is
 * converted to its model.
 */
package com.calrovo.galvovan.network.rewards

import com.calrovo.galvovan.network.rewards.model.GiftCardBalanceResponse
import com.calrovo.galvovan.network.rewards.model.RallyRewardsResponse

import retrofit2.http.GET

interface SharedRewardsService {

    /**
     * Relative path, so it resolves against the Retrofit base URL.
     */
    @GET("advantage/rest/advantage/rewards/v1/coins/user/balance")
    suspend fun rallyRewards(): RallyRewardsResponse

    @GET("services/rewards/v1/giftCards/incomm/balance")
    suspend fun getGiftCardBalance(): GiftCardBalanceResponse
}
