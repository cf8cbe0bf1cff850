/*
 * Retrofit interface with one suspend GET call that returns the session info.
 */
package com.calrovo.galvovan.network.user

import com.calrovo.galvovan.network.user.model.SessionInfoResponse

import retrofit2.http.GET

interface SessionService {
    @GET("advantage/v1/sessioninfo")
    suspend fun getSessionInfo(): SessionInfoResponse
}
