/*
 * Retrofit endpoint that posts a SplunkRequest error entry to advantage/v1/logerror, sends the
 * correlation ID as a header and returns the untyped response.
 */
package com.calrovo.galvovan.network.infrastructure.logging

import com.calrovo.galvovan.network.infrastructure.logging.model.SplunkRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SplunkService {

    @POST("advantage/v1/logerror")
    suspend fun logError(
        @Body splunkRequest: SplunkRequest,
        @Header("X-Rally-CorrelationId") correlationId: String
    ): Response<*>

}
