/*
 * Retrofit endpoints for the first-run step flow. Both calls return Response<FtueResponse>, so
 * non-2xx statuses come back as a Response value rather than as an exception.
 */
package com.calrovo.galvovan.network.ftue

import com.calrovo.galvovan.network.ftue.model.FtueCompleteStepBody
import com.calrovo.galvovan.network.ftue.model.FtueResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FtueService {
    @GET("ftue/v1/step")
    suspend fun getNextStep(): Response<FtueResponse>

    /**
     * Uses the same path as getNextStep. The step name goes in the JSON body and skipped goes as a
     * query parameter.
     */
    @POST("ftue/v1/step")
    suspend fun completeStep(
        @Body body: FtueCompleteStepBody,
        @Query("skipped") skipped: Boolean,
    ): Response<FtueResponse>
}
