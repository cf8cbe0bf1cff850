/*
 * One suspend Retrofit call fetches the dashboard configuration.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.DashboardConfigResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * Client configuration of the rewards dashboard.
 */
interface DashboardConfigService {

    /**
     * The Response wrapper gives callers the HTTP status without throwing on errors.
     */
    @GET("rewards/v1/dashboardConfig")
    suspend fun getDashboardConfig(): Response<DashboardConfigResponse>
}
