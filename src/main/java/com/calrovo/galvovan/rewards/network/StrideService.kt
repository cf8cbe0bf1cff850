/*
 * Declares Retrofit suspend calls for one activity under dash/v1/activity/{activityId}: read the
 * activity, its membership and member status, join, change level and check in. Calls that return a
 * bare model make Retrofit throw HttpException on a non-2xx status. Calls that return
 * Response<...> hand the status and error body to the caller instead. Two reads attach an
 * ErrorLoggingExclude(404) object as an OkHttp request tag, keyed by its class, where interceptors
 * can read it.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import com.calrovo.galvovan.rewards.network.model.StrideActivityCheckinResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityJoinResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityMemberStatusResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityMembershipResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityResponse
import com.calrovo.galvovan.rewards.network.model.StrideCheckInRequest
import com.calrovo.galvovan.rewards.network.model.StrideJoinRequest
import com.calrovo.galvovan.rewards.network.model.StrideUpdateLevelRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface StrideService {

    @GET("dash/v1/activity/{activityId}")
    suspend fun getActivityById(
        @Path("activityId") activityId: String,
    ): StrideActivityResponse

    /**
     * Because this returns Response, a 404 comes back as a response the caller must check with
     * isSuccessful, not as an exception.
     */
    @GET("dash/v1/activity/{activityId}/membership")
    suspend fun getMembership(
        @Path("activityId") activityId: String,
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<StrideActivityMembershipResponse>

    @POST("dash/v1/activity/{activityId}/join")
    suspend fun join(
        @Path("activityId") activityId: String,
        @Body strideJoinRequest: StrideJoinRequest,
    ): StrideActivityJoinResponse

    /**
     * Both dates go out as the caller formats them, e.g. ?startDate=...&endDate=..., with no
     * parsing here.
     */
    @GET("dash/v1/activity/{activityId}/status")
    suspend fun getMemberStatus(
        @Path("activityId") activityId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404),
    ): Response<StrideActivityMemberStatusResponse>

    @POST("dash/v1/activity/{activityId}/level")
    suspend fun updateActivityLevel(
        @Path("activityId") activityId: String,
        @Body strideUpdateLevelRequest: StrideUpdateLevelRequest,
    ): Response<StrideActivityJoinResponse>

    /**
     * Unless overridden, channel is always appended, so the request URL ends in
     * /checkin?channel=mobile.
     */
    @POST("dash/v1/activity/{activityId}/checkin")
    suspend fun checkIn(
        @Path("activityId") activityId: String,
        @Body strideCheckinRequest: StrideCheckInRequest,
        @Query("channel") channel: String = "mobile",
    ): Response<StrideActivityCheckinResponse>
}
