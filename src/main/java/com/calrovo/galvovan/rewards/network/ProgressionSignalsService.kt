/*
 * Suspend Retrofit calls list progression signals, create signals for a user activity and close
 * one signal of a progression.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.CloseSignalRequest
import com.calrovo.galvovan.rewards.network.model.CreateSignalRequest
import com.calrovo.galvovan.rewards.network.model.SignalDBOResponse
import com.calrovo.galvovan.rewards.network.model.SignalResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Progression level-change signals.
 */
interface ProgressionSignalsService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null sends no openOnly
     * filter.
     */
    @GET("progression/v1/signals")
    suspend fun getSignals(@Query("openOnly") openOnly: Boolean?): List<SignalDBOResponse>

    @POST("progression/v1/activities/{userActivityId}/signals")
    suspend fun createSignals(
        @Body request: CreateSignalRequest,
        @Path("userActivityId") userActivityId: String,
    ): Response<Unit>

    /**
     * Both ids go in the path and the close details go in the PUT body; a SignalResponse comes
     * back.
     */
    @PUT("progression/v1/{progressionId}/signals/{signalId}")
    suspend fun closeSignals(
        @Path("progressionId") progressionId: String,
        @Path("signalId") signalId: String,
        @Body closeSignalRequest: CloseSignalRequest,
    ): SignalResponse
}
