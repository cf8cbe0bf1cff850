/*
 * Retrofit interface for the choice-rewards flow: splash-shown state, program and client
 * configuration, the user's election, gift card brands, GraphQL queries for overview and history
 * data, and wellness-buck checkout. Most calls return Response so callers can inspect status
 * codes. getChoiceGiftCardBrands returns the body directly, so a non-2xx reply surfaces as an
 * exception from Retrofit instead. Several GETs attach an ErrorLoggingExclude tag for 404 by
 * default, which lets code that reads OkHttp request tags treat a missing record apart from other
 * failures.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.network.infrastructure.interceptor.EligibilityIdHeader
import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import com.calrovo.galvovan.rewards.network.model.ChoiceGiftCardsResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardsConfigResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardsHistoryRequest
import com.calrovo.galvovan.rewards.network.model.ChoiceUserHistoryResponse
import com.calrovo.galvovan.rewards.network.model.ClientConfigDetailResponse
import com.calrovo.galvovan.rewards.network.model.OdinBody
import com.calrovo.galvovan.rewards.network.model.OrderCheckoutRequest
import com.calrovo.galvovan.rewards.network.model.PostShownSplashRequest
import com.calrovo.galvovan.rewards.network.model.ProgramOverviewChoiceRewardsResponse
import com.calrovo.galvovan.rewards.network.model.ProgramOverviewRequest
import com.calrovo.galvovan.rewards.network.model.ShownSplashResponse
import com.calrovo.galvovan.rewards.network.model.UserElectionPostResponse
import com.calrovo.galvovan.rewards.network.model.UserElectionRequest
import com.calrovo.galvovan.rewards.network.model.UserElectionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Tag

interface ChoiceRewardsService {

    /**
     * Reads the shown-splash state; postShownSplash writes to the same path with PUT, despite its
     * name.
     */
    @GET("programOverview/rewards/v1/programOverview/shownSplash")
    suspend fun getShownSplash(
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<ShownSplashResponse>

    @PUT("programOverview/rewards/v1/programOverview/shownSplash")
    suspend fun postShownSplash(@Body shownSplashRequest: PostShownSplashRequest): Response<Unit>

    /**
     * The config, client-config and user-election GETs share the default 404 tag; passing a
     * different ErrorLoggingExclude replaces it.
     */
    @GET("choicerewards/choicerewards")
    suspend fun getChoiceRewardsConfig(
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<ChoiceRewardsConfigResponse>

    @GET("choicerewards/config")
    suspend fun getClientConfig(
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<ClientConfigDetailResponse>

    @GET("choicerewards/users")
    suspend fun getUserElection(
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<UserElectionResponse>

    @POST("choicerewards/users")
    suspend fun setUserElection(
        @Body userElectionRequest: UserElectionRequest
    ): Response<UserElectionPostResponse>

    /**
     * isChoiceRewardsUser defaults to true, so the query carries isChoiceRewardsUser=true unless a
     * caller overrides it.
     */
    @GET("rewards/v3/giftCards/incomm/brands")
    suspend fun getChoiceGiftCardBrands(
        @Query("isChoiceRewardsUser") isChoiceRewardsUser: Boolean = true,
    ): ChoiceGiftCardsResponse

    @POST("odin/api/graphql")
    suspend fun getProgramOverviewChoiceData(
        @Body programOverviewRequest: ProgramOverviewRequest
    ): Response<OdinBody<ProgramOverviewChoiceRewardsResponse>>

    @POST("gateway/api/graphql")
    suspend fun getChoiceRewardsTransactionsHistory(
        @Body choiceTransactionRequest: ChoiceRewardsHistoryRequest =
            ChoiceRewardsHistoryRequest(),
    ): Response<OdinBody<ChoiceUserHistoryResponse>>

    /**
     * The eligibility id travels as a request tag, not as a parameter, so it reaches the wire only
     * if something that reads the tag adds it.
     */
    @POST("incentives/v1/wellnessbuck/transaction")
    suspend fun postOrderCheckout(
        @Body orderCheckoutRequest: OrderCheckoutRequest,
        @Tag eligibilityIdHeader: EligibilityIdHeader
    ): Response<Unit>
}
