package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.ContentResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Content pages (enrollment and program texts) of the rewards CMS.
 */
interface RewardsCMSService {

    @GET("cms/v1/content/{contentId}")
    suspend fun getContentById(@Path("contentId") contentId: String): ContentResponse

    @GET("cms/v1/uhc/content/{contentId}")
    suspend fun getContentByIdUhc(@Path("contentId") contentId: String): ContentResponse
}
