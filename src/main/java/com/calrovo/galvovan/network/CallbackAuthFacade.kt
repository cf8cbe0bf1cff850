package com.calrovo.galvovan.network

import com.calrovo.galvovan.common.providers.AuthFacade

class CallbackAuthFacade : AuthFacade {
    override fun getAccessToken(): String? = GalvovanNetwork.getCallbackAccessToken()

    override fun isAuthorized(): Boolean = getAccessToken() != null

    /**
     * Refresh always returns null; tokens come only from GalvovanNetwork's callback.
     */
    override suspend fun refreshToken(): String? = null

    override suspend fun revokeAuth() = Unit
}
