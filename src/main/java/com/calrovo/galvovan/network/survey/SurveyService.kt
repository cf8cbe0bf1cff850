/*
 * Retrofit suspend endpoints that fetch the current survey status and the experience data as model
 * objects.
 */
package com.calrovo.galvovan.network.survey

import com.calrovo.galvovan.network.survey.model.SurveyExperienceResponse
import com.calrovo.galvovan.network.survey.model.SurveyStatusResult

import retrofit2.http.GET
import retrofit2.http.Query

interface SurveyService {

    /**
     * Sends onlyMostRecent=true unless a caller passes false.
     */
    @GET("surveys/current/status")
    suspend fun status(@Query("onlyMostRecent") onlyMostRecent: Boolean = true): SurveyStatusResult

    @GET("experience")
    suspend fun getExperience(): SurveyExperienceResponse
}
