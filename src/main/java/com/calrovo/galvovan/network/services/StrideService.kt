/*
 * Declares Retrofit suspend endpoints for one activity, identified by id: fetching it, checking
 * in, joining, and reading member status and membership. Each call puts id into the {activityId}
 * path segment under dash/v1/activity. Endpoints that return a bare model give back the parsed
 * body. Those wrapped in Response let the caller inspect the HTTP status and error body
 * themselves.
 */
package com.calrovo.galvovan.network.services

import com.calrovo.galvovan.network.model.StrideActivityCheckinResponse
import com.calrovo.galvovan.network.model.StrideActivityJoinResponse
import com.calrovo.galvovan.network.model.StrideActivityMemberStatusResponse
import com.calrovo.galvovan.network.model.StrideActivityMembershipResponse
import com.calrovo.galvovan.network.model.StrideActivityResponse
import com.calrovo.galvovan.network.model.StrideCheckInRequest
import com.calrovo.galvovan.network.model.StrideJoinRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation as a proxy. The paths are relative, so they resolve against
 * the base URL of the Retrofit instance that creates it.
 */
interface StrideService {
    /**
     * Returns the parsed body directly, so with Retrofit a non-2xx reply is thrown as an
     * HttpException instead of returned; checkIn and join behave the same way.
     */
    @GET("dash/v1/activity/{activityId}")
    suspend fun getActivityById(
        @Path("activityId") id: String
    ): StrideActivityResponse

    /**
     * Submits the user's check-in for the activity.
     */
    @POST("dash/v1/activity/{activityId}/checkin")
    suspend fun checkIn(
        @Path("activityId") id: String,
        @Body body: StrideCheckInRequest
    ): StrideActivityCheckinResponse

    /**
     * Gets the member's status for the activity between startDate and endDate.
     */
    @GET("dash/v1/activity/{activityId}/status")
    suspend fun getMemberStatus(
        @Path("activityId") id: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<StrideActivityMemberStatusResponse>

    /**
     * Submits activity id to join in.
     */
    @POST("dash/v1/activity/{activityId}/join")
    suspend fun join(
        @Path("activityId") id: String,
        @Body strideJoinActivityRequest: StrideJoinRequest
    ): StrideActivityJoinResponse

    /**
     * Gets activity membership
     */
    @GET("dash/v1/activity/{activityId}/membership")
    suspend fun getMembership(
        @Path("activityId") id: String
    ): Response<StrideActivityMembershipResponse>
}
