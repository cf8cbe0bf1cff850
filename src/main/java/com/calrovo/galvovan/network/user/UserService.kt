/*
 * Retrofit interface that fetches user settings; by default the call attaches an
 * ErrorLoggingExclude for 404 as its request tag.
 */
package com.calrovo.galvovan.network.user

import com.calrovo.galvovan.network.infrastructure.logging.ErrorLoggingExclude
import com.calrovo.galvovan.network.user.model.EngageUserSettings

import retrofit2.http.GET
import retrofit2.http.Tag

interface UserService {
    @GET("advantage/profile/v1/user")
    suspend fun getEngageUserSettings(@Tag
        errorLoggingExclude: ErrorLoggingExclude = ErrorLoggingExclude(404)): EngageUserSettings
}
