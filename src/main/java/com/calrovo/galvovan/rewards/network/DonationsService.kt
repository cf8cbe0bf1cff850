/*
 * Retrofit interface for charity donations: listing donation periods, fetching one charity within
 * a period, and donating to it. Detail and donation share one path, read with GET and written with
 * POST.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import com.calrovo.galvovan.rewards.network.model.CharityDetailsResponse
import com.calrovo.galvovan.rewards.network.model.DonateRequest
import com.calrovo.galvovan.rewards.network.model.DonationsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface DonationsService {

    @GET("donations/v1/donationPeriods/{donationPeriodId}/charities/{charityId}")
    suspend fun getCharityDetails(
        @Path("donationPeriodId") donationPeriodId: String,
        @Path("charityId") charityId: String,
    ): CharityDetailsResponse

    /**
     * Returns Response<*> so callers inspect the status. By default the request is tagged with
     * ErrorLoggingExclude(412), so tag-reading code can single out that status.
     */
    @POST("donations/v1/donationPeriods/{donationPeriodId}/charities/{charityId}")
    suspend fun donate(
        @Path("donationPeriodId") donationPeriodId: String,
        @Path("charityId") charityId: String,
        @Body body: DonateRequest,
        @Tag errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(412),
    ): Response<*>

    @GET("donations/v2/donationPeriods")
    suspend fun getDonations(): List<DonationsResponse>
}
