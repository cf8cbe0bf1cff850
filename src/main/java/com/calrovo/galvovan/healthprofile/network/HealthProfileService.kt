/*
 * Declares the Retrofit endpoints for the health profile. These fetch the profile, recommendations
 * and wellness configuration, and post recommendation snoozes. Paths resolve against the base URL
 * that the Koin module picks. The methods that return Response let callers read the status code
 * directly. The others return the parsed body, and Retrofit throws on a non-2xx reply.
 */
package com.calrovo.galvovan.healthprofile.network

import com.calrovo.galvovan.healthprofile.network.model.HealthFactorRecommendation
import com.calrovo.galvovan.healthprofile.network.model.HealthProfileResponse
import com.calrovo.galvovan.healthprofile.network.model.HealthRecommendationSnooze
import com.calrovo.galvovan.healthprofile.network.model.RallyAgeConfigResponse
import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface HealthProfileService {

  /**
   * The default sends userFacts=true unless the caller passes false.
   */
  @GET("healthprofile/v3")
  suspend fun getHealthProfile(
    @Query("userFacts") userFacts: Boolean = true,
  ): HealthProfileResponse

  @POST("healthprofile/v1/recommendations/snooze")
  suspend fun saveHealthRecommendationSnooze(
    @Body body: HealthRecommendationSnooze,
  ): Response<*>

  /**
   * All three query values are required and are sent exactly as passed.
   */
  @GET("healthprofile/v1/recommendations")
  suspend fun getHealthRecommendation(
    @Query("partner") partner: String,
    @Query("category") category: String,
    @Query("locale") locale: String,
  ): HealthFactorRecommendation

  /**
   * By default this attaches ErrorLoggingExclude(500) to the request as a tag, where interceptors
   * can read it.
   */
  @GET("chimera/v1/advantage/productspecificconfig/wellness")
  suspend fun getRallyAgeConfig(
    @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(500),
  ): Response<RallyAgeConfigResponse>
}
