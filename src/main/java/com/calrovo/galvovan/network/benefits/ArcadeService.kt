/*
 * Retrofit interface with one suspending GET for the current profile, returned as a Response. By
 * default it passes an ErrorLoggingExclude tag covering both the client and server error ranges.
 */
package com.calrovo.galvovan.network.benefits

import com.calrovo.galvovan.network.benefits.model.ArcadeProfileV2
import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Tag

interface ArcadeService {

    @GET("profile/v2/profile/u/current")
    suspend fun userProfile(
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(
            ErrorLoggingExclude.CLIENT_ERROR_RANGE,
            ErrorLoggingExclude.SERVER_ERROR_RANGE
        )
    ): Response<ArcadeProfileV2>

}
