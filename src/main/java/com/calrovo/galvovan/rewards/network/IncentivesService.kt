/*
 * Suspend Retrofit calls read and write the enrollment UI status, attest an activity as done and
 * fetch an activity's program mapping. Calls that return a body throw on HTTP errors, while those
 * returning Response<Unit> leave the status to the caller.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.EnrollmentStatusRequest
import com.calrovo.galvovan.rewards.network.model.EnrollmentUIStatusResponse
import com.calrovo.galvovan.rewards.network.model.StrideProgramActivityMappingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Enrollment status, activity attestation and program-activity mappings of the incentives backend.
 */
interface IncentivesService {

    @GET("incentives/v1/enrollment/uiStatus")
    suspend fun getEnrollmentUIStatus(): EnrollmentUIStatusResponse

    /**
     * Same path as the GET, with the status sent as the body.
     */
    @PUT("incentives/v1/enrollment/uiStatus")
    suspend fun setEnrollmentUIStatus(@Body body: EnrollmentStatusRequest): Response<Unit>

    @POST("incentives/v1/activities/{activityId}/attest")
    suspend fun postActivityAttestation(
        @Path("activityId") activityId: String,
        @Query("source") source: String,
    ): Response<Unit>

    /**
     * Same endpoint as postActivityAttestation with an added completionDate query; the caller sets
     * the date's text format.
     */
    @POST("incentives/v1/activities/{activityId}/attest")
    suspend fun postActivityAttestationWithDate(
        @Path("activityId") activityId: String,
        @Query("completionDate") completionDate: String,
        @Query("source") source: String,
    ): Response<Unit>

    @GET("incentives/v1/mappings/programActivity/{activityId}")
    suspend fun getMappingByProgramActivityId(
        @Path("activityId") activityId: String,
    ): StrideProgramActivityMappingResponse
}
