/*
 * Retrofit interface whose one suspend call fetches the user profile with a GET.
 */
package com.calrovo.galvovan.network.user

import com.calrovo.galvovan.network.user.model.UserProfileResponse

import retrofit2.http.GET

interface ChimeraService {
    @GET("v1/advantage/user/profile")
    suspend fun getUserProfile(): UserProfileResponse
}
