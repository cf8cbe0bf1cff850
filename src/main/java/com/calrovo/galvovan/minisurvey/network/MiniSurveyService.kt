package com.calrovo.galvovan.minisurvey.network

import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyMetaData
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyQuestion
import com.calrovo.galvovan.minisurvey.network.model.MiniSurveyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each call has a UHC variant under users/rally-id, and the UHC responses and undo paths also
 * carry a v2 prefix. Retrofit leaves a null surveyId out of the query. Results are wrapped in
 * Response, so an HTTP error status comes back as a Response instead of throwing, and bodies may
 * be null. Only retakeSurvey defaults force to false.
 */
interface MiniSurveyService {

  /**
   * Get a series of questions in a Mini Survey. After the initial call, subsequent calls will
   * return the survey's next question.
   */
  @POST("surveys/current/nonHRA/retake")
  suspend fun retakeSurvey(
      @Query("surveyId") surveyId: String?,
      @Query("force") force: Boolean = false,
      @Query("locale") locale: String
  ): Response<MiniSurveyMetaData?>

  /**
   * UHC version.
   *
   * Get a series of questions in a Mini Survey. After the initial call, subsequent calls will
   * return the survey's next question.
   */
  @POST("users/rally-id/surveys/current/nonHRA/retake")
  suspend fun retakeSurveyUHC(
      @Query("surveyId") surveyId: String?,
      @Query("force") force: Boolean,
      @Query("locale") locale: String
  ): Response<MiniSurveyMetaData?>

  /**
   * Send the user's selected answer object to the API for a particular call and question object.
   */
  @POST("surveys/responses")
  suspend fun saveResponse(@Body body: MiniSurveyResponse?): Response<MiniSurveyQuestion?>

  /**
   * UHC version.
   *
   * Send the user's selected answer object to the API for a particular call and question object.
   */
  @POST("v2/users/rally-id/surveys/responses")
  suspend fun saveResponseUHC(@Body body: MiniSurveyResponse?): Response<MiniSurveyQuestion?>

    /**
     * When on the second question forward, allow the user to revert back to the previous question.
     */
    @POST("surveys/{instanceId}/responses/undo")
    suspend fun previousQuestion(
        @Path("instanceId") instanceId: String,
        @Query("questionId") questionId: String
    ): Response<MiniSurveyQuestion?>

    /**
     * UHC version.
     *
     * When on the second question forward, allow the user to revert back to the previous question.
     */
    @POST("v2/users/rally-id/surveys/{instanceId}/responses/undo")
    suspend fun previousQuestionUHC(
        @Path("instanceId") instanceId: String,
        @Query("questionId") questionId: String
    ): Response<MiniSurveyQuestion?>
}
