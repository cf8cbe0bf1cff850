/*
 * Retrofit endpoint for rewards error logging that posts a SplunkRequest to
 * services/rewards/logerror with the correlation ID header and returns the untyped response.
 */
package com.calrovo.galvovan.network.infrastructure.logging

import com.calrovo.galvovan.network.infrastructure.logging.model.SplunkRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UhcErrorLoggingService {
    @POST("services/rewards/logerror")
    suspend fun logRewardsError(
        @Body splunkRequest: SplunkRequest,
        @Header("X-Rally-CorrelationId") correlationId: String
    ): Response<*>
}
