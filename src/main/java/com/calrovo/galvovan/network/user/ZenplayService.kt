/*
 * Retrofit interface with one suspend GET call that fetches the avatar.
 */
package com.calrovo.galvovan.network.user

import com.calrovo.galvovan.network.user.model.AvatarResponse

import retrofit2.http.GET

interface ZenplayService {
    @GET("avatar/v2")
    suspend fun getAvatar(): AvatarResponse
}
