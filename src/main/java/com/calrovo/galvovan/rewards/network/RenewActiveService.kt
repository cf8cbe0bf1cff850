/*
 * One POST call checks Renew Active eligibility for the given body.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.RenewActiveBody
import com.calrovo.galvovan.rewards.network.model.RenewActiveResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Renew Active (fitness benefit) eligibility.
 */
interface RenewActiveService {

    /**
     * This is a POST despite the name; Response lets callers read the HTTP status.
     */
    @POST("renewActive/v1/eligibility")
    suspend fun getEligibilities(@Body body: RenewActiveBody): Response<RenewActiveResponse>
}
