/*
 * Two endpoints: completing a check-in, which reports only a status, and searching gyms, either by
 * coordinates or by address.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.GymCheckInCompletionRequest
import com.calrovo.galvovan.rewards.network.model.SearchGymsByAddressRequest
import com.calrovo.galvovan.rewards.network.model.SearchGymsByCoordinatesRequest
import com.calrovo.galvovan.rewards.network.model.SearchGymsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Gym search and check-in completion.
 */
interface GymCheckInService {

    /**
     * source is placed in the path, and Response<Unit> leaves the success check to the caller.
     */
    @POST("gymCheckIn/v1/checkIn/{source}")
    suspend fun completeCheckIn(
        @Path("source") source: String,
        @Body request: GymCheckInCompletionRequest,
    ): Response<Unit>

    @POST("gymCheckIn/v1/gyms/search")
    suspend fun searchGyms(@Body request: SearchGymsByCoordinatesRequest): SearchGymsResponse

    /**
     * Same endpoint as the coordinates overload; the argument's type picks which request body is
     * sent.
     */
    @POST("gymCheckIn/v1/gyms/search")
    suspend fun searchGyms(@Body request: SearchGymsByAddressRequest): SearchGymsResponse
}
