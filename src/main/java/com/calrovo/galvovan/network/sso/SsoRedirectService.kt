/*
 * Declares a Retrofit endpoint that POSTs an SsoRequest as the body and suspends until the reply
 * is parsed into an SsoResponse.
 */
package com.calrovo.galvovan.network.sso

import com.calrovo.galvovan.network.sso.model.SsoRequest
import com.calrovo.galvovan.network.sso.model.SsoResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SsoRedirectService {
    @POST("sso/v1/token/internalsso")
    suspend fun getSSOToken(
        @Body ssoTokenRequest: SsoRequest,
    ): SsoResponse
}
